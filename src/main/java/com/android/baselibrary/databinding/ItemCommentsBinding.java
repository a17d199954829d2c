/*
 * Holds typed access to the comments item layout, whose single required child is a RecyclerView.
 * inflate creates the view tree and hands it to bind, which looks the child up and either builds
 * the holder or throws if it is absent.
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

public final class ItemCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView havePicRv;

  private ItemCommentsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView havePicRv) {
    this.rootView = rootView;
    this.havePicRv = havePicRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes this addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.have_pic_rv;
      RecyclerView havePicRv = rootView.findViewById(id);
      if (havePicRv == null) {
        break missingId;
      }

      return new ItemCommentsBinding((LinearLayout) rootView, havePicRv);
    }
    // Reached only through the break above. id still holds have_pic_rv, so the message names that
    // resource, ending in ":id/have_pic_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
