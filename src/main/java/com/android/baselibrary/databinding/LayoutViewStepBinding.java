/*
 * Binds the layout_view_step layout, whose ConstraintLayout root holds an ImageView and two plain
 * views. inflate creates the tree and defers to bind, which looks up iv_icon, step_bottom_line and
 * step_top_line beneath the root. It builds the binding only when all three exist; otherwise it
 * throws with the name of the first ID not found.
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

public final class LayoutViewStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout declares under this
   * ID.
   */
  @NonNull
  public final View stepBottomLine;

  @NonNull
  public final View stepTopLine;

  private LayoutViewStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull View stepBottomLine, @NonNull View stepTopLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.stepBottomLine = stepBottomLine;
    this.stepTopLine = stepTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards means the returned root is always
    // the inflated layout itself, which bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_view_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.step_bottom_line;
      View stepBottomLine = rootView.findViewById(id);
      if (stepBottomLine == null) {
        break missingId;
      }

      id = R.id.step_top_line;
      View stepTopLine = rootView.findViewById(id);
      if (stepTopLine == null) {
        break missingId;
      }

      return new LayoutViewStepBinding((ConstraintLayout) rootView, ivIcon, stepBottomLine,
          stepTopLine);
    }
    // getResourceName turns the numeric ID back into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
