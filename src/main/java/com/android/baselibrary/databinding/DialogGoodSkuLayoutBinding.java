/*
 * Gives typed access to the two QMUIButton views of dialog_good_sku_layout, whose root is a
 * LinearLayout. inflate creates the tree and hands it to bind, which finds both buttons by id.
 * bind builds a holder of final references, or throws an exception naming whichever of the two ids
 * is missing first.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.layout.QMUIButton;

public final class DialogGoodSkuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIButton goodsDataArrivalTip;

  @NonNull
  public final QMUIButton goodsSkuOk;

  private DialogGoodSkuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIButton goodsDataArrivalTip, @NonNull QMUIButton goodsSkuOk) {
    this.rootView = rootView;
    this.goodsDataArrivalTip = goodsDataArrivalTip;
    this.goodsSkuOk = goodsSkuOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoodSkuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoodSkuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the root happens below and only on request.
    View root = inflater.inflate(R.layout.dialog_good_sku_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoodSkuLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.goodsDataArrivalTip;
      // findViewById returns a generic type, so a view with this id that is not a QMUIButton fails
      // the assignment with ClassCastException rather than returning null.
      QMUIButton goodsDataArrivalTip = rootView.findViewById(id);
      if (goodsDataArrivalTip == null) {
        break missingId;
      }

      id = R.id.goodsSkuOk;
      QMUIButton goodsSkuOk = rootView.findViewById(id);
      if (goodsSkuOk == null) {
        break missingId;
      }

      // Reached only when both buttons were found; a root that is not a LinearLayout throws here.
      return new DialogGoodSkuLayoutBinding((LinearLayout) rootView, goodsDataArrivalTip,
          goodsSkuOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
