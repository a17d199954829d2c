/*
 * Binds goods_appraise_image_item, whose root is a single QMUIRadiusImageView2. bind does no child
 * lookup: it null-checks and casts the root. The one public field is that same view.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class GoodsAppraiseImageItemBinding implements ViewBinding {
  @NonNull
  private final QMUIRadiusImageView2 rootView;

  /**
   * The same instance as rootView, exposed under the image's own name.
   */
  @NonNull
  public final QMUIRadiusImageView2 goodsAppraiseImgItem;

  private GoodsAppraiseImageItemBinding(@NonNull QMUIRadiusImageView2 rootView,
      @NonNull QMUIRadiusImageView2 goodsAppraiseImgItem) {
    this.rootView = rootView;
    this.goodsAppraiseImgItem = goodsAppraiseImgItem;
  }

  @Override
  @NonNull
  public QMUIRadiusImageView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAppraiseImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsAppraiseImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_appraise_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsAppraiseImageItemBinding bind(@NonNull View rootView) {
    // With no findViewById call here, a null root would otherwise fail only at the cast, so it is
    // checked first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a QMUIRadiusImageView2.
    QMUIRadiusImageView2 goodsAppraiseImgItem = (QMUIRadiusImageView2) rootView;

    return new GoodsAppraiseImageItemBinding((QMUIRadiusImageView2) rootView, goodsAppraiseImgItem);
  }
}
