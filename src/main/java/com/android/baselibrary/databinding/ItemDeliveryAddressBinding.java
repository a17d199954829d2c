/*
 * Binds the delivery address item layout to six required child views: a container, an image and
 * four text views. inflate builds the tree and always defers to bind, which looks the children up
 * in a fixed order and fails on the first one missing. The resulting holder keeps only final
 * references, so a caller binds once per inflated view and then reads the fields.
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

public final class ItemDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressArea;

  @NonNull
  public final ImageView imgArea;

  @NonNull
  public final TextView isShow;

  @NonNull
  public final TextView userAddress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  private ItemDeliveryAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressArea, @NonNull ImageView imgArea, @NonNull TextView isShow,
      @NonNull TextView userAddress, @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.addressArea = addressArea;
    this.imgArea = imgArea;
    this.isShow = isShow;
    this.userAddress = userAddress;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply parent's layout params to the root
    // without adding it; the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, if userName is absent, the four earlier lookups pass and the exception names
    // userName, never userPhone.
    missingId: {
      id = R.id.address_area;
      LinearLayout addressArea = rootView.findViewById(id);
      if (addressArea == null) {
        break missingId;
      }

      id = R.id.img_area;
      ImageView imgArea = rootView.findViewById(id);
      if (imgArea == null) {
        break missingId;
      }

      id = R.id.isShow;
      TextView isShow = rootView.findViewById(id);
      if (isShow == null) {
        break missingId;
      }

      id = R.id.userAddress;
      TextView userAddress = rootView.findViewById(id);
      if (userAddress == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = rootView.findViewById(id);
      if (userPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here,
      // after every child lookup has succeeded.
      return new ItemDeliveryAddressBinding((LinearLayout) rootView, addressArea, imgArea, isShow,
          userAddress, userName, userPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
