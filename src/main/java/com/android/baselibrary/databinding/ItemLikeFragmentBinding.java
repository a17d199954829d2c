/*
 * Exposes the like fragment item layout's RecyclerView as a typed field next to its LinearLayout
 * root. inflate builds the tree and calls bind, which requires the RecyclerView by id and either
 * returns the holder or throws naming the missing id.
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

public final class ItemLikeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView likeRv;

  private ItemLikeFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView likeRv) {
    this.rootView = rootView;
    this.likeRv = likeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout and not parent; attaching, when
    // requested, is done by the addView below.
    View root = inflater.inflate(R.layout.item_like_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so the RecyclerView may sit at any
      // depth. If no view carries like_rv, the block is left and the exception path runs.
      id = R.id.like_rv;
      RecyclerView likeRv = rootView.findViewById(id);
      if (likeRv == null) {
        break missingId;
      }

      return new ItemLikeFragmentBinding((LinearLayout) rootView, likeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
