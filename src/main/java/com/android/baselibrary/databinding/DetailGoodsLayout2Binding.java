/*
 * Gives typed access to the views of detail_goods_layout2, a ConstraintLayout holding SKU colour
 * and size lists and a time row. inflate creates the tree and passes it to bind, which resolves
 * seven ids in a fixed order. bind either builds a holder of final references or throws an
 * exception naming the first id not found. Two field names do not match their ids one to one:
 * goodsDialogSkuTime is bound to the id goodsDialogSkuTime_, while goodsDialogSkuTime1 is bound to
 * the id goodsDialogSkuTime.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class DetailGoodsLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goodsDataTime;

  @NonNull
  public final TextView goodsDialogSkuColor;

  @NonNull
  public final RecyclerView goodsDialogSkuColorRv;

  @NonNull
  public final LinearLayout goodsDialogSkuSize;

  @NonNull
  public final RecyclerView goodsDialogSkuSizeRv;

  @NonNull
  public final LinearLayout goodsDialogSkuTime;

  @NonNull
  public final TextView goodsDialogSkuTime1;

  private DetailGoodsLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goodsDataTime, @NonNull TextView goodsDialogSkuColor,
      @NonNull RecyclerView goodsDialogSkuColorRv, @NonNull LinearLayout goodsDialogSkuSize,
      @NonNull RecyclerView goodsDialogSkuSizeRv, @NonNull LinearLayout goodsDialogSkuTime,
      @NonNull TextView goodsDialogSkuTime1) {
    this.rootView = rootView;
    this.goodsDataTime = goodsDataTime;
    this.goodsDialogSkuColor = goodsDialogSkuColor;
    this.goodsDialogSkuColorRv = goodsDialogSkuColorRv;
    this.goodsDialogSkuSize = goodsDialogSkuSize;
    this.goodsDialogSkuSizeRv = goodsDialogSkuSizeRv;
    this.goodsDialogSkuTime = goodsDialogSkuTime;
    this.goodsDialogSkuTime1 = goodsDialogSkuTime1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGoodsLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailGoodsLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root, so the root can be added only by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.detail_goods_layout2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; reached only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGoodsLayout2Binding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Order matters only for the error: the first absent id in this sequence is the one
      // reported.
      id = R.id.goodsDataTime;
      TextView goodsDataTime = rootView.findViewById(id);
      if (goodsDataTime == null) {
        break missingId;
      }

      id = R.id.goodsDialogSkuColor;
      TextView goodsDialogSkuColor = rootView.findViewById(id);
      if (goodsDialogSkuColor == null) {
        break missingId;
      }

      id = R.id.goodsDialogSkuColorRv;
      RecyclerView goodsDialogSkuColorRv = rootView.findViewById(id);
      if (goodsDialogSkuColorRv == null) {
        break missingId;
      }

      id = R.id.goodsDialogSkuSize;
      LinearLayout goodsDialogSkuSize = rootView.findViewById(id);
      if (goodsDialogSkuSize == null) {
        break missingId;
      }

      id = R.id.goodsDialogSkuSizeRv;
      RecyclerView goodsDialogSkuSizeRv = rootView.findViewById(id);
      if (goodsDialogSkuSizeRv == null) {
        break missingId;
      }

      // The trailing underscore matters: this id names the LinearLayout row, while the id without
      // it, below, names a TextView.
      id = R.id.goodsDialogSkuTime_;
      LinearLayout goodsDialogSkuTime = rootView.findViewById(id);
      if (goodsDialogSkuTime == null) {
        break missingId;
      }

      // Renaming either field or id must keep this pairing. Swapping them would hand a
      // LinearLayout where a TextView is expected, which fails the assignment at run time with
      // ClassCastException.
      id = R.id.goodsDialogSkuTime;
      TextView goodsDialogSkuTime1 = rootView.findViewById(id);
      if (goodsDialogSkuTime1 == null) {
        break missingId;
      }

      // All seven children are non-null here, matching the @NonNull fields.
      return new DetailGoodsLayout2Binding((ConstraintLayout) rootView, goodsDataTime,
          goodsDialogSkuColor, goodsDialogSkuColorRv, goodsDialogSkuSize, goodsDialogSkuSizeRv,
          goodsDialogSkuTime, goodsDialogSkuTime1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
