/*
 * Binds goods_brand_item, whose root is a single QMUIRadiusImageView2. bind null-checks and casts
 * the root instead of searching for children. The public field refers to that same view.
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

public final class GoodsBrandItemBinding implements ViewBinding {
  @NonNull
  private final QMUIRadiusImageView2 rootView;

  /**
   * The same instance as rootView. The field name matches the one in GoodsBuyersshowItemBinding,
   * but this class inflates goods_brand_item.
   */
  @NonNull
  public final QMUIRadiusImageView2 goodsBuyersShowIcon;

  private GoodsBrandItemBinding(@NonNull QMUIRadiusImageView2 rootView,
      @NonNull QMUIRadiusImageView2 goodsBuyersShowIcon) {
    this.rootView = rootView;
    this.goodsBuyersShowIcon = goodsBuyersShowIcon;
  }

  @Override
  @NonNull
  public QMUIRadiusImageView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_brand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBrandItemBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since no lookup runs that would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    QMUIRadiusImageView2 goodsBuyersShowIcon = (QMUIRadiusImageView2) rootView;

    return new GoodsBrandItemBinding((QMUIRadiusImageView2) rootView, goodsBuyersShowIcon);
  }
}
