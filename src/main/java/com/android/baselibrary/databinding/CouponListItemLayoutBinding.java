/*
 * Gives typed access to the views of coupon_list_item_layout, a LinearLayout-rooted item with five
 * text views and a Guideline. inflate creates the tree and hands it to bind, which looks up all
 * six ids in order. Success yields a holder whose final fields all point into that tree. The first
 * absent id ends the lookup with an exception naming it.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CouponListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponDesc;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView couponTime;

  @NonNull
  public final TextView coupontv;

  @NonNull
  public final TextView getCoupon;

  @NonNull
  public final Guideline line;

  private CouponListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView couponDesc, @NonNull TextView couponPrice, @NonNull TextView couponTime,
      @NonNull TextView coupontv, @NonNull TextView getCoupon, @NonNull Guideline line) {
    this.rootView = rootView;
    this.couponDesc = couponDesc;
    this.couponPrice = couponPrice;
    this.couponTime = couponTime;
    this.coupontv = coupontv;
    this.getCoupon = getCoupon;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes only the root's layout params; attaching depends on
    // attachToParent alone.
    View root = inflater.inflate(R.layout.coupon_list_item_layout, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so the id reported is always the
      // earliest missing one. For example, couponTime is reported rather than line when both are
      // absent.
      id = R.id.couponDesc;
      TextView couponDesc = rootView.findViewById(id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.couponPrice;
      TextView couponPrice = rootView.findViewById(id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.couponTime;
      TextView couponTime = rootView.findViewById(id);
      if (couponTime == null) {
        break missingId;
      }

      id = R.id.coupontv;
      TextView coupontv = rootView.findViewById(id);
      if (coupontv == null) {
        break missingId;
      }

      id = R.id.getCoupon;
      TextView getCoupon = rootView.findViewById(id);
      if (getCoupon == null) {
        break missingId;
      }

      id = R.id.line;
      // Guideline is a View, so the same lookup and null check apply to it as to the text views.
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root is cast, not looked up. A tree whose root is not a LinearLayout fails here with
      // ClassCastException, after every child was found.
      return new CouponListItemLayoutBinding((LinearLayout) rootView, couponDesc, couponPrice,
          couponTime, coupontv, getCoupon, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
