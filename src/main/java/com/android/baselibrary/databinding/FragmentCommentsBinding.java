/*
 * Wraps the fragment_comments layout, a LinearLayout root that holds one RecyclerView found by ID.
 * Either inflate overload creates the tree and passes it to bind. bind returns a binding with both
 * references set, or throws if the list is absent.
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

public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView havePicCommentsRv;

  private FragmentCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView havePicCommentsRv) {
    this.rootView = rootView;
    this.havePicCommentsRv = havePicCommentsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a parent. The
    // caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    missingId: {
      id = R.id.have_pic_comments_rv;
      // findViewById searches rootView and all its descendants, so the list may sit at any depth
      // under the LinearLayout.
      RecyclerView havePicCommentsRv = rootView.findViewById(id);
      if (havePicCommentsRv == null) {
        break missingId;
      }

      return new FragmentCommentsBinding((LinearLayout) rootView, havePicCommentsRv);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
