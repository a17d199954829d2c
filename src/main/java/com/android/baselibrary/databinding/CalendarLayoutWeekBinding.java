/*
 * Binds the calendar_layout_week layout, a LinearLayout holding seven TextViews with IDs
 * tv_week_01 to tv_week_07, to typed fields. Besides this class's own inflate methods,
 * CalendarLayoutVerticalBinding.bind calls bind here on the view it finds under vWeek, so this
 * class also serves as the nested binding for that included layout. A missing label makes bind
 * throw whichever path called it.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CalendarLayoutWeekBinding implements ViewBinding {
  /**
   * The view passed to bind is cast to LinearLayout, so an included week layout must have a
   * LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field number matches the ID suffix: tvWeek01 is tv_week_01, and so on up to tvWeek07.
   */
  @NonNull
  public final TextView tvWeek01;

  @NonNull
  public final TextView tvWeek02;

  @NonNull
  public final TextView tvWeek03;

  @NonNull
  public final TextView tvWeek04;

  @NonNull
  public final TextView tvWeek05;

  @NonNull
  public final TextView tvWeek06;

  @NonNull
  public final TextView tvWeek07;

  private CalendarLayoutWeekBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeek01,
      @NonNull TextView tvWeek02, @NonNull TextView tvWeek03, @NonNull TextView tvWeek04,
      @NonNull TextView tvWeek05, @NonNull TextView tvWeek06, @NonNull TextView tvWeek07) {
    this.rootView = rootView;
    this.tvWeek01 = tvWeek01;
    this.tvWeek02 = tvWeek02;
    this.tvWeek03 = tvWeek03;
    this.tvWeek04 = tvWeek04;
    this.tvWeek05 = tvWeek05;
    this.tvWeek06 = tvWeek06;
    this.tvWeek07 = tvWeek07;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLayoutWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLayoutWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the check below, so the root,
    // not the parent, is returned.
    View root = inflater.inflate(R.layout.calendar_layout_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLayoutWeekBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in ascending order, so if tv_week_03 and tv_week_06 are both missing,
    // only tv_week_03 is reported.
    missingId: {
      id = R.id.tv_week_01;
      TextView tvWeek01 = rootView.findViewById(id);
      if (tvWeek01 == null) {
        break missingId;
      }

      id = R.id.tv_week_02;
      TextView tvWeek02 = rootView.findViewById(id);
      if (tvWeek02 == null) {
        break missingId;
      }

      id = R.id.tv_week_03;
      TextView tvWeek03 = rootView.findViewById(id);
      if (tvWeek03 == null) {
        break missingId;
      }

      id = R.id.tv_week_04;
      TextView tvWeek04 = rootView.findViewById(id);
      if (tvWeek04 == null) {
        break missingId;
      }

      id = R.id.tv_week_05;
      TextView tvWeek05 = rootView.findViewById(id);
      if (tvWeek05 == null) {
        break missingId;
      }

      id = R.id.tv_week_06;
      TextView tvWeek06 = rootView.findViewById(id);
      if (tvWeek06 == null) {
        break missingId;
      }

      id = R.id.tv_week_07;
      TextView tvWeek07 = rootView.findViewById(id);
      if (tvWeek07 == null) {
        break missingId;
      }

      return new CalendarLayoutWeekBinding((LinearLayout) rootView, tvWeek01, tvWeek02, tvWeek03,
          tvWeek04, tvWeek05, tvWeek06, tvWeek07);
    }
    // When reached from CalendarLayoutVerticalBinding.bind, this exception propagates out of that
    // call as it is, since nothing there catches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
