/*
 * Wraps the base_title layout in typed view references. inflate creates the tree and calls bind,
 * which looks up four children by ID and reuses the root itself as titleRl. Once the binding is
 * built, getRoot() and titleRl return the same RelativeLayout object.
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

public final class BaseTitleBinding implements ViewBinding {
  /**
   * Same object as titleRl; both come from casting the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commonIvRight;

  @NonNull
  public final ImageView ivTitleLeft;

  /**
   * Not looked up by ID, so this reference can never be the cause of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final TextView tvTitleRight;

  private BaseTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView commonIvRight,
      @NonNull ImageView ivTitleLeft, @NonNull RelativeLayout titleRl,
      @NonNull TextView tvTitleCenter, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.commonIvRight = commonIvRight;
    this.ivTitleLeft = ivTitleLeft;
    this.titleRl = titleRl;
    this.tvTitleCenter = tvTitleCenter;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.common_iv_right;
      ImageView commonIvRight = rootView.findViewById(id);
      if (commonIvRight == null) {
        break missingId;
      }

      id = R.id.iv_title_left;
      ImageView ivTitleLeft = rootView.findViewById(id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      // The root view fills the titleRl role directly. A root that is not a RelativeLayout fails
      // here with ClassCastException, before the two remaining lookups run.
      RelativeLayout titleRl = (RelativeLayout) rootView;

      id = R.id.tv_title_center;
      TextView tvTitleCenter = rootView.findViewById(id);
      if (tvTitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = rootView.findViewById(id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new BaseTitleBinding((RelativeLayout) rootView, commonIvRight, ivTitleLeft, titleRl,
          tvTitleCenter, tvTitleRight);
    }
    // id is the last value assigned before the break, for example R.id.tv_title_right when only
    // that view is missing. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
