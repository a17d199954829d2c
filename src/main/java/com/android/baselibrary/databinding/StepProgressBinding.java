/*
 * Binds the step_progress layout: a ConstraintLayout root holding a StepProgressLayout, two
 * TextViews and a plain View, all required. inflate produces the detached tree and optionally
 * appends it to a parent. bind checks step_view, tv_name, tv_time and v_item_bottom_line in that
 * order before constructing the binding. A missing id aborts with a NullPointerException carrying
 * its resource name.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.view.StepProgressLayout;

public final class StepProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StepProgressLayout stepView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vItemBottomLine;

  private StepProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull StepProgressLayout stepView, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View vItemBottomLine) {
    this.rootView = rootView;
    this.stepView = stepView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vItemBottomLine = vItemBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_progress, parent, false);
    if (attachToParent) {
      // addView without an index appends, so the root becomes the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepProgressBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.step_view;
      StepProgressLayout stepView = rootView.findViewById(id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_item_bottom_line;
      View vItemBottomLine = rootView.findViewById(id);
      if (vItemBottomLine == null) {
        break missingId;
      }

      return new StepProgressBinding((ConstraintLayout) rootView, stepView, tvName, tvTime,
          vItemBottomLine);
    }
    // For example, with tv_time absent, id is R.id.tv_time and v_item_bottom_line is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
