/*
 * Binds girl_popwindow_renote_layout, whose root view is itself the RecyclerView, so no child
 * lookup takes place. bind only null-checks and casts the root. getRoot() and girlPopwinRv return
 * the same object.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class GirlPopwindowRenoteLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same instance as rootView, exposed under the list's own name.
   */
  @NonNull
  public final RecyclerView girlPopwinRv;

  private GirlPopwindowRenoteLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView girlPopwinRv) {
    this.rootView = rootView;
    this.girlPopwinRv = girlPopwinRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static GirlPopwindowRenoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirlPopwindowRenoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.girl_popwindow_renote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GirlPopwindowRenoteLayoutBinding bind(@NonNull View rootView) {
    // There is no findViewById call here that would fail on a null root, so the root is checked
    // explicitly. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a RecyclerView.
    RecyclerView girlPopwinRv = (RecyclerView) rootView;

    return new GirlPopwindowRenoteLayoutBinding((RecyclerView) rootView, girlPopwinRv);
  }
}
