/*
 * Holds typed references to the three TextViews of the edit_title_bar layout, which sit under a
 * ConstraintLayout root. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each child by ID, so a binding exists only once all three are found. The fields are
 * final and set once in the private constructor, so callers read the views from the instance
 * instead of calling findViewById again.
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

public final class EditTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editBarLeft;

  @NonNull
  public final TextView editBarRight;

  @NonNull
  public final TextView editBarTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private EditTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editBarLeft,
      @NonNull TextView editBarRight, @NonNull TextView editBarTitle) {
    this.rootView = rootView;
    this.editBarLeft = editBarLeft;
    this.editBarRight = editBarRight;
    this.editBarTitle = editBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from that parent, while
    // false keeps the root detached. Attaching happens only in the next step, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.edit_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.edit_bar_left;
      TextView editBarLeft = rootView.findViewById(id);
      if (editBarLeft == null) {
        break missingId;
      }

      id = R.id.edit_bar_right;
      TextView editBarRight = rootView.findViewById(id);
      if (editBarRight == null) {
        break missingId;
      }

      id = R.id.edit_bar_title;
      TextView editBarTitle = rootView.findViewById(id);
      if (editBarTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new EditTitleBarBinding((ConstraintLayout) rootView, editBarLeft, editBarRight,
          editBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
