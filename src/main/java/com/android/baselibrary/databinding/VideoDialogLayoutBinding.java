/*
 * Holds typed references to the seven required views of video_dialog_layout, whose root must be a
 * RelativeLayout: a ConstraintLayout, two ImageViews, two TextViews, a SeekBar and a VideoView.
 * inflate turns the layout into a detached tree, appends it to the parent only when requested, and
 * passes it to bind. bind resolves the ids in a fixed order. It either returns a complete binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class VideoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout loadIngVideo;

  @NonNull
  public final ImageView videoDialogClose;

  @NonNull
  public final TextView videoEndTime;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final SeekBar videoSeek;

  @NonNull
  public final TextView videoStartTime;

  @NonNull
  public final VideoView videoView;

  private VideoDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout loadIngVideo, @NonNull ImageView videoDialogClose,
      @NonNull TextView videoEndTime, @NonNull ImageView videoPlay, @NonNull SeekBar videoSeek,
      @NonNull TextView videoStartTime, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.loadIngVideo = loadIngVideo;
    this.videoDialogClose = videoDialogClose;
    this.videoEndTime = videoEndTime;
    this.videoPlay = videoPlay;
    this.videoSeek = videoSeek;
    this.videoStartTime = videoStartTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply layout params; add it yourself or use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, so the
    // RelativeLayout cast in bind holds for either attachToParent value.
    View root = inflater.inflate(R.layout.video_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.loadIngVideo;
      ConstraintLayout loadIngVideo = rootView.findViewById(id);
      if (loadIngVideo == null) {
        break missingId;
      }

      id = R.id.videoDialogClose;
      ImageView videoDialogClose = rootView.findViewById(id);
      if (videoDialogClose == null) {
        break missingId;
      }

      id = R.id.videoEndTime;
      TextView videoEndTime = rootView.findViewById(id);
      if (videoEndTime == null) {
        break missingId;
      }

      id = R.id.videoPlay;
      ImageView videoPlay = rootView.findViewById(id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.videoSeek;
      SeekBar videoSeek = rootView.findViewById(id);
      if (videoSeek == null) {
        break missingId;
      }

      id = R.id.videoStartTime;
      TextView videoStartTime = rootView.findViewById(id);
      if (videoStartTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoDialogLayoutBinding((RelativeLayout) rootView, loadIngVideo, videoDialogClose,
          videoEndTime, videoPlay, videoSeek, videoStartTime, videoView);
    }
    // Reached only by a break. If videoSeek is missing, id is R.id.videoSeek, and videoStartTime
    // and videoView are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
