/*
 * Binds the calendar_dailog_layout resource to typed fields. inflate builds the view tree and
 * passes its root to bind, which resolves eleven child views by ID, including an
 * SCalendarVertical, and stores them with the ConstraintLayout root. bind checks the views in
 * field order and stops at the first one missing, so a binding exists only when all eleven were
 * found. After construction, callers read the views from the public final fields; nothing is
 * looked up again later.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.view.calendar.SCalendarVertical;

public final class CalendarDailogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarCancel;

  /**
   * Holds the LinearLayout found under ID calendarChooseTv_ (with the trailing underscore), not
   * the view whose ID is calendarChooseTv.
   */
  @NonNull
  public final LinearLayout calendarChooseTv;

  /**
   * Holds the TextView found under ID calendarChooseTv; this suffixed field name maps to the
   * unsuffixed ID.
   */
  @NonNull
  public final TextView calendarChooseTv1;

  @NonNull
  public final ImageButton calendarLastMonthBt;

  /**
   * findViewById returns this view already typed, so the view under ID calendarMonthDay must be an
   * SCalendarVertical, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SCalendarVertical calendarMonthDay;

  @NonNull
  public final LinearLayout calendarMonthLL;

  @NonNull
  public final TextView calendarMonthTv;

  @NonNull
  public final ImageButton calendarNextMonthBt;

  @NonNull
  public final TextView calendarOk;

  @NonNull
  public final TextView calendarTime;

  @NonNull
  public final ImageView reStart;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private CalendarDailogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarCancel, @NonNull LinearLayout calendarChooseTv,
      @NonNull TextView calendarChooseTv1, @NonNull ImageButton calendarLastMonthBt,
      @NonNull SCalendarVertical calendarMonthDay, @NonNull LinearLayout calendarMonthLL,
      @NonNull TextView calendarMonthTv, @NonNull ImageButton calendarNextMonthBt,
      @NonNull TextView calendarOk, @NonNull TextView calendarTime, @NonNull ImageView reStart) {
    this.rootView = rootView;
    this.calendarCancel = calendarCancel;
    this.calendarChooseTv = calendarChooseTv;
    this.calendarChooseTv1 = calendarChooseTv1;
    this.calendarLastMonthBt = calendarLastMonthBt;
    this.calendarMonthDay = calendarMonthDay;
    this.calendarMonthLL = calendarMonthLL;
    this.calendarMonthTv = calendarMonthTv;
    this.calendarNextMonthBt = calendarNextMonthBt;
    this.calendarOk = calendarOk;
    this.calendarTime = calendarTime;
    this.reStart = reStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDailogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree that has no parent and no parent layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDailogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while passing false keeps the inflated root
    // as the return value.
    View root = inflater.inflate(R.layout.calendar_dailog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDailogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.calendarCancel;
      TextView calendarCancel = rootView.findViewById(id);
      if (calendarCancel == null) {
        break missingId;
      }

      id = R.id.calendarChooseTv_;
      LinearLayout calendarChooseTv = rootView.findViewById(id);
      if (calendarChooseTv == null) {
        break missingId;
      }

      id = R.id.calendarChooseTv;
      TextView calendarChooseTv1 = rootView.findViewById(id);
      if (calendarChooseTv1 == null) {
        break missingId;
      }

      id = R.id.calendarLastMonthBt;
      ImageButton calendarLastMonthBt = rootView.findViewById(id);
      if (calendarLastMonthBt == null) {
        break missingId;
      }

      id = R.id.calendarMonthDay;
      SCalendarVertical calendarMonthDay = rootView.findViewById(id);
      if (calendarMonthDay == null) {
        break missingId;
      }

      id = R.id.calendarMonthLL;
      LinearLayout calendarMonthLL = rootView.findViewById(id);
      if (calendarMonthLL == null) {
        break missingId;
      }

      id = R.id.calendarMonthTv;
      TextView calendarMonthTv = rootView.findViewById(id);
      if (calendarMonthTv == null) {
        break missingId;
      }

      id = R.id.calendarNextMonthBt;
      ImageButton calendarNextMonthBt = rootView.findViewById(id);
      if (calendarNextMonthBt == null) {
        break missingId;
      }

      id = R.id.calendarOk;
      TextView calendarOk = rootView.findViewById(id);
      if (calendarOk == null) {
        break missingId;
      }

      id = R.id.calendarTime;
      TextView calendarTime = rootView.findViewById(id);
      if (calendarTime == null) {
        break missingId;
      }

      id = R.id.reStart;
      ImageView reStart = rootView.findViewById(id);
      if (reStart == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all eleven lookups succeed, so a root of the
      // wrong type is reported as ClassCastException rather than as a missing view.
      return new CalendarDailogLayoutBinding((ConstraintLayout) rootView, calendarCancel,
          calendarChooseTv, calendarChooseTv1, calendarLastMonthBt, calendarMonthDay,
          calendarMonthLL, calendarMonthTv, calendarNextMonthBt, calendarOk, calendarTime, reStart);
    }
    // For example, if calendarOk is absent, id is R.id.calendarOk and the exception message ends
    // with that ID's resource name in package:id/calendarOk form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
