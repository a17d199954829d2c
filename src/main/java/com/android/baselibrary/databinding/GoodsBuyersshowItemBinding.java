/*
 * Binds goods_buyersshow_item, whose root is a single QMUIRadiusImageView2. bind performs no child
 * lookup: it null-checks and casts the root. getRoot() and the public field return the same view.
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

public final class GoodsBuyersshowItemBinding implements ViewBinding {
  @NonNull
  private final QMUIRadiusImageView2 rootView;

  /**
   * The same instance as rootView, exposed under the image's own name.
   */
  @NonNull
  public final QMUIRadiusImageView2 goodsBuyersShowIcon;

  private GoodsBuyersshowItemBinding(@NonNull QMUIRadiusImageView2 rootView,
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
  public static GoodsBuyersshowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsBuyersshowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_buyersshow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsBuyersshowItemBinding bind(@NonNull View rootView) {
    // The explicit check stops a null root from reaching the cast, since there is no findViewById
    // call to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the inflated root is a QMUIRadiusImageView2.
    QMUIRadiusImageView2 goodsBuyersShowIcon = (QMUIRadiusImageView2) rootView;

    return new GoodsBuyersshowItemBinding((QMUIRadiusImageView2) rootView, goodsBuyersShowIcon);
  }
}
