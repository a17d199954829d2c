/*
 * Binds the picture_clip_dialog layout: a ConstraintLayout root holding a PictureClipView, four
 * ImageViews and one TextView. The inflate overloads build the tree and pass it to bind, which
 * looks up cancel, clip, confirm, progress, reset and rotate in that order. The first lookup that
 * comes back null stops the sequence and raises a NullPointerException naming that ID. When all
 * six are found, the private constructor stores them together with the cast root.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.picture.picture.clip.view.PictureClipView;

public final class PictureClipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final PictureClipView clip;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView reset;

  @NonNull
  public final ImageView rotate;

  /**
   * Private, so bind is the only way in and the six fields are never null once an instance exists.
   */
  private PictureClipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull PictureClipView clip, @NonNull ImageView confirm, @NonNull ImageView progress,
      @NonNull TextView reset, @NonNull ImageView rotate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clip = clip;
    this.confirm = confirm;
    this.progress = progress;
    this.reset = reset;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureClipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureClipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_clip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureClipDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // findViewById is generic, so the view declared under the clip ID has to be a
      // PictureClipView or a subclass, otherwise this assignment fails with ClassCastException.
      id = R.id.clip;
      PictureClipView clip = rootView.findViewById(id);
      if (clip == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      return new PictureClipDialogBinding((ConstraintLayout) rootView, cancel, clip, confirm,
          progress, reset, rotate);
    }
    // Reached only through a break; id holds the failed lookup, e.g. R.id.progress if cancel, clip
    // and confirm resolved but progress did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
