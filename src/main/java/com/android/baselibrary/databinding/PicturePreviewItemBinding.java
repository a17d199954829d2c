/*
 * Binds the single PhotoView of the picture_preview_item layout and its ConstraintLayout root. The
 * inflate overloads end in bind, and bind throws naming pic_preview if that view cannot be found.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.picture.picture.selector.view.PhotoView;

public final class PicturePreviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView picPreview;

  private PicturePreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView picPreview) {
    this.rootView = rootView;
    this.picPreview = picPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent only shapes the LayoutParams. attachToParent true adds the root by hand and
   * needs a non-null parent.
   */
  @NonNull
  public static PicturePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      // With one lookup, the only possible break leaves id at R.id.pic_preview, so that is the
      // only name the error can report.
      id = R.id.pic_preview;
      PhotoView picPreview = (PhotoView) rootView.findViewById(id);
      if (picPreview == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      return new PicturePreviewItemBinding((ConstraintLayout) rootView, picPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
