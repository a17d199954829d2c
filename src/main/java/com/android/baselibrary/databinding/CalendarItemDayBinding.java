/*
 * Gives typed access to the calendar_item_day layout. inflate builds the tree and hands its root
 * to bind, which finds three image views and two text views by ID and keeps them with the
 * ConstraintLayout root. Each field is final and checked before construction, so code holding a
 * binding can use the fields without null checks.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CalendarItemDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found under each of the three image IDs must be an AppCompatImageView or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivDayBg;

  @NonNull
  public final AppCompatImageView ivDayEndbg;

  @NonNull
  public final AppCompatImageView ivDayOnlybg;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDaySmall;

  private CalendarItemDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDayBg, @NonNull AppCompatImageView ivDayEndbg,
      @NonNull AppCompatImageView ivDayOnlybg, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDaySmall) {
    this.rootView = rootView;
    this.ivDayBg = ivDayBg;
    this.ivDayEndbg = ivDayEndbg;
    this.ivDayOnlybg = ivDayOnlybg;
    this.tvDay = tvDay;
    this.tvDaySmall = tvDaySmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to obtain layout params for the root; false keeps the
    // return value as the root itself, which bind expects.
    View root = inflater.inflate(R.layout.calendar_item_day, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemDayBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in order: iv_day_bg, iv_day_endbg, iv_day_onlybg, tv_day, tv_day_small. If two
    // views are missing, only the earlier one is reported.
    missingId: {
      id = R.id.iv_day_bg;
      AppCompatImageView ivDayBg = rootView.findViewById(id);
      if (ivDayBg == null) {
        break missingId;
      }

      id = R.id.iv_day_endbg;
      AppCompatImageView ivDayEndbg = rootView.findViewById(id);
      if (ivDayEndbg == null) {
        break missingId;
      }

      id = R.id.iv_day_onlybg;
      AppCompatImageView ivDayOnlybg = rootView.findViewById(id);
      if (ivDayOnlybg == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_small;
      AppCompatTextView tvDaySmall = rootView.findViewById(id);
      if (tvDaySmall == null) {
        break missingId;
      }

      return new CalendarItemDayBinding((ConstraintLayout) rootView, ivDayBg, ivDayEndbg,
          ivDayOnlybg, tvDay, tvDaySmall);
    }
    // At this point id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
