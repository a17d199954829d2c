/*
 * Binds the calendar_layout_vertical layout. bind resolves a Group, a RecyclerView and a plain
 * View by ID, and turns the view found under vWeek into a nested CalendarLayoutWeekBinding. The
 * result exposes the week labels through vWeek's own fields, so callers reach both layouts from
 * one object.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CalendarLayoutVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility sets the visibility of every view it
   * references.
   */
  @NonNull
  public final Group gWeek;

  @NonNull
  public final RecyclerView rvCalendar;

  /**
   * A nested binding rather than a view; calling getRoot() on it returns the included layout's
   * root.
   */
  @NonNull
  public final CalendarLayoutWeekBinding vWeek;

  @NonNull
  public final View vWeekLine;

  private CalendarLayoutVerticalBinding(@NonNull ConstraintLayout rootView, @NonNull Group gWeek,
      @NonNull RecyclerView rvCalendar, @NonNull CalendarLayoutWeekBinding vWeek,
      @NonNull View vWeekLine) {
    this.rootView = rootView;
    this.gWeek = gWeek;
    this.rvCalendar = rvCalendar;
    this.vWeek = vWeek;
    this.vWeekLine = vWeekLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added below when requested, and the
    // returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.calendar_layout_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLayoutVerticalBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gWeek;
      Group gWeek = rootView.findViewById(id);
      if (gWeek == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = rootView.findViewById(id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.vWeek;
      View vWeek = rootView.findViewById(id);
      if (vWeek == null) {
        break missingId;
      }
      // Delegates to the week binding, which casts vWeek to LinearLayout and checks its seven
      // labels. A failure there throws its own exception from inside this call, before vWeekLine
      // is checked.
      CalendarLayoutWeekBinding binding_vWeek = CalendarLayoutWeekBinding.bind(vWeek);

      id = R.id.vWeekLine;
      View vWeekLine = rootView.findViewById(id);
      if (vWeekLine == null) {
        break missingId;
      }

      return new CalendarLayoutVerticalBinding((ConstraintLayout) rootView, gWeek, rvCalendar,
          binding_vWeek, vWeekLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
