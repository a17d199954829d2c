/*
 * Binds the like_fragment layout: a LinearLayout root holding a QMUITabSegment and a ViewPager.
 * inflate produces the tree and passes it to bind, which requires both IDs to resolve before
 * calling the private constructor. A missing one raises a NullPointerException that names it.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class LikeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUITabSegment commonTabs;

  @NonNull
  public final ViewPager commonViewpager;

  /**
   * Only reachable through bind, so every instance holds non-null views that were found under this
   * root.
   */
  private LikeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUITabSegment commonTabs, @NonNull ViewPager commonViewpager) {
    this.rootView = rootView;
    this.commonTabs = commonTabs;
    this.commonViewpager = commonViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // commonTabs is checked before commonViewpager, so if both are absent the message names
    // commonTabs.
    missingId: {
      id = R.id.commonTabs;
      QMUITabSegment commonTabs = rootView.findViewById(id);
      if (commonTabs == null) {
        break missingId;
      }

      id = R.id.commonViewpager;
      ViewPager commonViewpager = rootView.findViewById(id);
      if (commonViewpager == null) {
        break missingId;
      }

      return new LikeFragmentBinding((LinearLayout) rootView, commonTabs, commonViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
