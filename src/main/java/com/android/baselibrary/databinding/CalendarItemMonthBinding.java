/*
 * Binds the calendar_item_month layout. inflate builds the tree, and bind resolves the
 * tv_month_title text view and the v_month_line view and stores both with the LinearLayoutCompat
 * root.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CalendarItemMonthBinding implements ViewBinding {
  /**
   * bind casts the incoming root to LinearLayoutCompat, so a root of another type fails with
   * ClassCastException after both lookups succeed.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvMonthTitle;

  /**
   * Typed only as View, so no widget-specific methods are available on it.
   */
  @NonNull
  public final View vMonthLine;

  private CalendarItemMonthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvMonthTitle, @NonNull View vMonthLine) {
    this.rootView = rootView;
    this.tvMonthTitle = tvMonthTitle;
    this.vMonthLine = vMonthLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no parent layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_item_month, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemMonthBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // If tv_month_title is missing, the second lookup never runs, and id stays R.id.tv_month_title
    // for the message below.
    missingId: {
      id = R.id.tv_month_title;
      AppCompatTextView tvMonthTitle = rootView.findViewById(id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.v_month_line;
      View vMonthLine = rootView.findViewById(id);
      if (vMonthLine == null) {
        break missingId;
      }

      return new CalendarItemMonthBinding((LinearLayoutCompat) rootView, tvMonthTitle, vMonthLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
