/*
 * Binds the picture_preview_tab layout: a RelativeLayout root holding an ImageView and two plain
 * views. Inflation always ends in bind. bind checks the three ids in order and throws naming the
 * first one missing, otherwise it returns a binding whose fields are all non-null.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class PicturePreviewTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, like selected, so bind applies no cast and any view class under this id
   * is accepted.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View selected;

  private PicturePreviewTabBinding(@NonNull RelativeLayout rootView, @NonNull View dim,
      @NonNull ImageView image, @NonNull View selected) {
    this.rootView = rootView;
    this.dim = dim;
    this.image = image;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for LayoutParams only, and the root is added manually when attachToParent
   * is true. A true flag with a null parent calls addView on null.
   */
  @NonNull
  public static PicturePreviewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_preview_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreviewTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      id = R.id.dim;
      // No cast here, so only a missing dim id can stop this step.
      View dim = rootView.findViewById(id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selected;
      View selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // Reached after all three lookups succeed. The root cast to RelativeLayout happens last.
      return new PicturePreviewTabBinding((RelativeLayout) rootView, dim, image, selected);
    }
    // id holds the id of whichever lookup broke out, so the message names dim, image or selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
