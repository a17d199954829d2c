/*
 * Gives typed access to the five child views of goods_appraise_item under a ConstraintLayout root.
 * They are three TextViews, a QMUIRadiusImageView2 and a nested RecyclerView. inflate creates the
 * tree and delegates to bind. bind looks the views up in a fixed order and builds the binding only
 * if every one exists. Otherwise it throws a NullPointerException that names the first absent ID.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class GoodsAppraiseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goodsAppraiseItemCon;

  @NonNull
  public final QMUIRadiusImageView2 goodsAppraiseItemIcon;

  /**
   * A list nested inside this item. The binding sets no adapter or layout manager on it, so the
   * caller must supply both.
   */
  @NonNull
  public final RecyclerView goodsAppraiseItemRv;

  @NonNull
  public final TextView goodsAppraiseItemTime;

  @NonNull
  public final TextView goodsAppraiseItemTitle;

  /**
   * Private, so only bind creates instances, and every argument has been found by then.
   */
  private GoodsAppraiseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goodsAppraiseItemCon, @NonNull QMUIRadiusImageView2 goodsAppraiseItemIcon,
      @NonNull RecyclerView goodsAppraiseItemRv, @NonNull TextView goodsAppraiseItemTime,
      @NonNull TextView goodsAppraiseItemTitle) {
    this.rootView = rootView;
    this.goodsAppraiseItemCon = goodsAppraiseItemCon;
    this.goodsAppraiseItemIcon = goodsAppraiseItemIcon;
    this.goodsAppraiseItemRv = goodsAppraiseItemRv;
    this.goodsAppraiseItemTime = goodsAppraiseItemTime;
    this.goodsAppraiseItemTitle = goodsAppraiseItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAppraiseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsAppraiseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.goods_appraise_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsAppraiseItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    // The block is left at the first miss. If goodsAppraiseItemRv and goodsAppraiseItemTime are
    // both absent, id still holds goodsAppraiseItemRv, so that is the ID reported.
    missingId: {
      id = R.id.goodsAppraiseItemCon;
      TextView goodsAppraiseItemCon = rootView.findViewById(id);
      if (goodsAppraiseItemCon == null) {
        break missingId;
      }

      id = R.id.goodsAppraiseItemIcon;
      QMUIRadiusImageView2 goodsAppraiseItemIcon = rootView.findViewById(id);
      if (goodsAppraiseItemIcon == null) {
        break missingId;
      }

      id = R.id.goodsAppraiseItemRv;
      RecyclerView goodsAppraiseItemRv = rootView.findViewById(id);
      if (goodsAppraiseItemRv == null) {
        break missingId;
      }

      id = R.id.goodsAppraiseItemTime;
      TextView goodsAppraiseItemTime = rootView.findViewById(id);
      if (goodsAppraiseItemTime == null) {
        break missingId;
      }

      id = R.id.goodsAppraiseItemTitle;
      TextView goodsAppraiseItemTitle = rootView.findViewById(id);
      if (goodsAppraiseItemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GoodsAppraiseItemBinding((ConstraintLayout) rootView, goodsAppraiseItemCon,
          goodsAppraiseItemIcon, goodsAppraiseItemRv, goodsAppraiseItemTime, goodsAppraiseItemTitle);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
