/*
 * Wraps the picture select image item layout: a ConstraintLayout root holding two ImageViews and a
 * plain View. inflate creates the tree and calls bind, which requires all three children and
 * builds the holder, or throws naming the first one not found.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ItemPictureSelectImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView image;

  /**
   * Held as a plain View, so any view type with the mask id satisfies bind.
   */
  @NonNull
  public final View mask;

  private ItemPictureSelectImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull ImageView image, @NonNull View mask) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.image = image;
    this.mask = mask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the return value is this layout's root. Attaching happens through
    // addView only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picture_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureSelectImageBinding bind(@NonNull View rootView) {
    int id;
    // The order is checkmark, image, mask. A tree missing only mask passes the first two lookups
    // and reports mask.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      return new ItemPictureSelectImageBinding((ConstraintLayout) rootView, checkmark, image, mask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
