/*
 * Gives typed access to the views of the delivery-address layout: a RelativeLayout root holding a
 * RecyclerView, two text views and an app bar container. The inflate methods build the tree from
 * R.layout.activity_delivery_address and pass the root to bind. bind looks up the four required
 * children in a fixed order and either returns a binding holding them or throws, naming the first
 * ID not found.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ActivityDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final RecyclerView deliveryAddressRV;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout userCenterAppBar;

  private ActivityDeliveryAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addAddress, @NonNull RecyclerView deliveryAddressRV, @NonNull TextView tips,
      @NonNull LinearLayout userCenterAppBar) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.deliveryAddressRV = deliveryAddressRV;
    this.tips = tips;
    this.userCenterAppBar = userCenterAppBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw, with id still set to the
    // view that was missing, so the message names the first absent view in the order add_address,
    // deliveryAddressRV, tips, userCenterAppBar.
    missingId: {
      id = R.id.add_address;
      TextView addAddress = rootView.findViewById(id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.deliveryAddressRV;
      RecyclerView deliveryAddressRV = rootView.findViewById(id);
      if (deliveryAddressRV == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.userCenterAppBar;
      LinearLayout userCenterAppBar = rootView.findViewById(id);
      if (userCenterAppBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed; a layout
      // with another root type fails with ClassCastException.
      return new ActivityDeliveryAddressBinding((RelativeLayout) rootView, addAddress,
          deliveryAddressRV, tips, userCenterAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its resource name, not by
    // returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
