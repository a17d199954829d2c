/*
 * Gives typed access to the close button, container and list of coupon_dialog_layout, whose root
 * is a ConstraintLayout. Both inflate overloads pass the new tree to bind. bind checks three ids
 * in order and either builds a holder of final references or throws an exception naming the first
 * missing id.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CouponDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView couponDialogClose;

  @NonNull
  public final LinearLayout couponLL;

  @NonNull
  public final RecyclerView couponRv;

  private CouponDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView couponDialogClose, @NonNull LinearLayout couponLL,
      @NonNull RecyclerView couponRv) {
    this.rootView = rootView;
    this.couponDialogClose = couponDialogClose;
    this.couponLL = couponLL;
    this.couponRv = couponRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root unattached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_dialog_layout, parent, false);
    // When true, parent must not be null; when false, the caller is left to add getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.couponDialogClose;
      ImageView couponDialogClose = rootView.findViewById(id);
      if (couponDialogClose == null) {
        break missingId;
      }

      id = R.id.couponLL;
      LinearLayout couponLL = rootView.findViewById(id);
      if (couponLL == null) {
        break missingId;
      }

      id = R.id.couponRv;
      // Only presence is checked; this holder sets no adapter or layout manager on the list.
      RecyclerView couponRv = rootView.findViewById(id);
      if (couponRv == null) {
        break missingId;
      }

      return new CouponDialogLayoutBinding((ConstraintLayout) rootView, couponDialogClose,
          couponLL, couponRv);
    }
    // If couponDialogClose exists but couponLL does not, id still holds R.id.couponLL, so the
    // message names couponLL and not the later couponRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
