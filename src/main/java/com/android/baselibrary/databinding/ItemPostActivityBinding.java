/*
 * Gives typed access to the post activity item layout: a FrameLayout root with three ImageViews.
 * inflate builds the tree and always passes it to bind, which looks up each image by id. bind
 * stops at the first absent one and throws with its resource name, or else returns the holder.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ItemPostActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addSc;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView sdv;

  private ItemPostActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView addSc,
      @NonNull ImageView ivDelete, @NonNull ImageView sdv) {
    this.rootView = rootView;
    this.addSc = addSc;
    this.ivDelete = ivDelete;
    this.sdv = sdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params without adding the view, so
    // the root rather than parent comes back.
    View root = inflater.inflate(R.layout.item_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; the labeled break skips the constructor and leaves id on the
    // missing view for the message below.
    missingId: {
      id = R.id.add_sc;
      ImageView addSc = rootView.findViewById(id);
      if (addSc == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.sdv;
      ImageView sdv = rootView.findViewById(id);
      if (sdv == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException.
      return new ItemPostActivityBinding((FrameLayout) rootView, addSc, ivDelete, sdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
