/*
 * Binds the order list item layout to twelve required child views: one LinearLayout, one
 * ImageView, nine TextViews and a plain View. inflate produces the view tree and always finishes
 * in bind, which fetches the children one by one in declaration order and stops at the first
 * absent id. Success yields a holder whose final fields point straight at those views, so later
 * reads need no further lookups.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ItemOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baozhengjin;

  @NonNull
  public final TextView goodsColor;

  @NonNull
  public final TextView goodsDate;

  @NonNull
  public final ImageView goodsImg;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView orderDiscount;

  @NonNull
  public final TextView orderRentPrice;

  @NonNull
  public final TextView orderTotalPrice;

  @NonNull
  public final TextView rentDay;

  @NonNull
  public final TextView rentPrice;

  @NonNull
  public final TextView rentTotalPrice;

  /**
   * Typed only as View, so callers get no widget-specific methods on it; bind accepts any view
   * type that carries the view_line id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so the only way to get an instance is through bind, which has checked that every
   * argument is non-null before calling this.
   */
  private ItemOrderListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baozhengjin,
      @NonNull TextView goodsColor, @NonNull TextView goodsDate, @NonNull ImageView goodsImg,
      @NonNull TextView goodsName, @NonNull TextView orderDiscount,
      @NonNull TextView orderRentPrice, @NonNull TextView orderTotalPrice,
      @NonNull TextView rentDay, @NonNull TextView rentPrice, @NonNull TextView rentTotalPrice,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.baozhengjin = baozhengjin;
    this.goodsColor = goodsColor;
    this.goodsDate = goodsDate;
    this.goodsImg = goodsImg;
    this.goodsName = goodsName;
    this.orderDiscount = orderDiscount;
    this.orderRentPrice = orderRentPrice;
    this.orderTotalPrice = orderTotalPrice;
    this.rentDay = rentDay;
    this.rentPrice = rentPrice;
    this.rentTotalPrice = rentTotalPrice;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params while
    // keeping the root as the return value. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and can be used
    // to build the error message.
    int id;
    // Lookups run in a fixed order. If both goodsDate and rentDay are missing, the break happens
    // at goodsDate, so only that id is reported and rentDay is never searched.
    missingId: {
      id = R.id.baozhengjin;
      LinearLayout baozhengjin = rootView.findViewById(id);
      if (baozhengjin == null) {
        break missingId;
      }

      id = R.id.goodsColor;
      TextView goodsColor = rootView.findViewById(id);
      if (goodsColor == null) {
        break missingId;
      }

      id = R.id.goodsDate;
      TextView goodsDate = rootView.findViewById(id);
      if (goodsDate == null) {
        break missingId;
      }

      id = R.id.goodsImg;
      ImageView goodsImg = rootView.findViewById(id);
      if (goodsImg == null) {
        break missingId;
      }

      id = R.id.goodsName;
      TextView goodsName = rootView.findViewById(id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.orderDiscount;
      TextView orderDiscount = rootView.findViewById(id);
      if (orderDiscount == null) {
        break missingId;
      }

      id = R.id.orderRentPrice;
      TextView orderRentPrice = rootView.findViewById(id);
      if (orderRentPrice == null) {
        break missingId;
      }

      id = R.id.orderTotalPrice;
      TextView orderTotalPrice = rootView.findViewById(id);
      if (orderTotalPrice == null) {
        break missingId;
      }

      id = R.id.rentDay;
      TextView rentDay = rootView.findViewById(id);
      if (rentDay == null) {
        break missingId;
      }

      id = R.id.rentPrice;
      TextView rentPrice = rootView.findViewById(id);
      if (rentPrice == null) {
        break missingId;
      }

      id = R.id.rentTotalPrice;
      TextView rentTotalPrice = rootView.findViewById(id);
      if (rentTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemOrderListBinding((LinearLayout) rootView, baozhengjin, goodsColor, goodsDate,
          goodsImg, goodsName, orderDiscount, orderRentPrice, orderTotalPrice, rentDay, rentPrice,
          rentTotalPrice, viewLine);
    }
    // getResourceName turns the int id back into its package:type/entry name; for example, a
    // missing view_line gives a message ending in ":id/view_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
