/*
 * Binds the picture_selector_item layout: a RelativeLayout root with a plain view, two ImageViews
 * and two TextViews. Both inflate overloads finish in bind. bind checks the five ids in a fixed
 * order, throws naming the first absent one, and otherwise returns a binding with every field
 * non-null.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class PictureSelectorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as plain View, so bind applies no cast and the layout may use any view class for dim.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView originalBox;

  @NonNull
  public final TextView serial;

  @NonNull
  public final TextView tag;

  private PictureSelectorItemBinding(@NonNull RelativeLayout rootView, @NonNull View dim,
      @NonNull ImageView image, @NonNull ImageView originalBox, @NonNull TextView serial,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.dim = dim;
    this.image = image;
    this.originalBox = originalBox;
    this.serial = serial;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes LayoutParams during inflation. The root is added to it afterwards when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order dim, image, original_box, serial, tag. For example, if both serial
   * and tag were absent, the error would name serial, because it is reached first.
   */
  @NonNull
  public static PictureSelectorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      id = R.id.dim;
      View dim = rootView.findViewById(id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.original_box;
      ImageView originalBox = (ImageView) rootView.findViewById(id);
      if (originalBox == null) {
        break missingId;
      }

      id = R.id.serial;
      TextView serial = (TextView) rootView.findViewById(id);
      if (serial == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // Built only after every lookup succeeds. The root cast to RelativeLayout is the last check
      // made.
      return new PictureSelectorItemBinding((RelativeLayout) rootView, dim, image, originalBox,
          serial, tag);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
