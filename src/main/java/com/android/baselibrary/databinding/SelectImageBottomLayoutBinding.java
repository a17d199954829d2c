/*
 * Binds the select_image_bottom_layout view tree to three typed fields: a RecyclerView and two
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree without attaching
 * it during inflation, attach it afterwards if asked, then call bind. bind resolves
 * select_image_rv, select_imager_num and select_next in that order and builds the binding only
 * when every one is present.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class SelectImageBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView selectImageRv;

  @NonNull
  public final TextView selectImagerNum;

  @NonNull
  public final TextView selectNext;

  private SelectImageBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView selectImageRv, @NonNull TextView selectImagerNum,
      @NonNull TextView selectNext) {
    this.rootView = rootView;
    this.selectImageRv = selectImageRv;
    this.selectImagerNum = selectImagerNum;
    this.selectNext = selectNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, which is what bind and its
    // cast to ConstraintLayout expect.
    View root = inflater.inflate(R.layout.select_image_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageBottomLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.select_image_rv;
      RecyclerView selectImageRv = rootView.findViewById(id);
      if (selectImageRv == null) {
        break missingId;
      }

      id = R.id.select_imager_num;
      TextView selectImagerNum = rootView.findViewById(id);
      if (selectImagerNum == null) {
        break missingId;
      }

      id = R.id.select_next;
      TextView selectNext = rootView.findViewById(id);
      if (selectNext == null) {
        break missingId;
      }

      // The cast happens last, so a wrong root type surfaces as ClassCastException only after all
      // three ids resolve.
      return new SelectImageBottomLayoutBinding((ConstraintLayout) rootView, selectImageRv,
          selectImagerNum, selectNext);
    }
    // If select_imager_num is missing, id equals R.id.select_imager_num here and select_next is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
