/*
 * Wraps the view_slide_photo layout, whose root is a PhotoView from the picture selector view
 * package and is the only view bound. inflate creates the detached root, appends it to a parent on
 * request and passes it to bind, which checks it for null and casts it.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.picture.picture.selector.view.PhotoView;

public final class ViewSlidePhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photo;

  private ViewSlidePhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlidePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlidePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_slide_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlidePhotoBinding bind(@NonNull View rootView) {
    // Needed because a null would otherwise pass the cast silently and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not this PhotoView class.
    PhotoView view = (PhotoView) rootView;
    return new ViewSlidePhotoBinding((PhotoView) rootView, view);
  }
}
