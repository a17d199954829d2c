/*
 * Wraps fragment_comments_pic, a LinearLayout root with one RecyclerView looked up by ID. The two
 * inflate overloads feed the new tree to bind. bind also accepts a tree inflated elsewhere, and it
 * returns only when the list is present.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class FragmentCommentsPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView havePicComments;

  private FragmentCommentsPicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView havePicComments) {
    this.rootView = rootView;
    this.havePicComments = havePicComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView below. A null
    // parent with attachToParent true fails at that addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_comments_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.have_pic_comments;
      RecyclerView havePicComments = rootView.findViewById(id);
      if (havePicComments == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // lookup has already succeeded.
      return new FragmentCommentsPicBinding((LinearLayout) rootView, havePicComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
