/*
 * Gives typed access to the two required children of the select_image_bottom_item layout, whose
 * root must be a ConstraintLayout. inflate builds the view tree detached, attaches it to the
 * parent only on request, and passes it to bind. bind looks up image_iv, then image_remove, and
 * fails with a NullPointerException naming the first missing id.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class SelectImageBottomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 imageIv;

  @NonNull
  public final ImageView imageRemove;

  private SelectImageBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 imageIv, @NonNull ImageView imageRemove) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.imageRemove = imageRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_image_bottom_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageBottomItemBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.image_iv;
      QMUIRadiusImageView2 imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.image_remove;
      ImageView imageRemove = rootView.findViewById(id);
      if (imageRemove == null) {
        break missingId;
      }

      return new SelectImageBottomItemBinding((ConstraintLayout) rootView, imageIv, imageRemove);
    }
    // id still holds whichever lookup broke out, for example R.id.image_remove when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
