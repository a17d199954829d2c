/*
 * Gives typed access to the views of the common_item layout, whose root is a LinearLayout. inflate
 * builds the view tree and passes it to bind. bind can also be called on a tree that already
 * exists. It either returns a holder with every field set once or throws an exception naming the
 * first missing id.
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

public final class CommonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addCart;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout likeItem;

  @NonNull
  public final TextView tvPrice;

  private CommonItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView addCart,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout likeItem, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.addCart = addCart;
    this.ivPhoto = ivPhoto;
    this.likeItem = likeItem;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.common_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.addCart;
      ImageView addCart = rootView.findViewById(id);
      if (addCart == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // likeItem is the root itself, not a lookup, so it is the same object getRoot returns. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout likeItem = (LinearLayout) rootView;

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new CommonItemBinding((LinearLayout) rootView, addCart, ivPhoto, likeItem, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if addCart is found but ivPhoto is absent, id still holds R.id.ivPhoto, so the
    // message ends with that id's package:id/ivPhoto name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
