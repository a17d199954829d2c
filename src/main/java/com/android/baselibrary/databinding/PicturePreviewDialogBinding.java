/*
 * Binds the views of the picture_preview_dialog layout, whose root is a RelativeLayout, to typed,
 * non-null public fields. Both inflate overloads end in bind, and bind can also be called on a
 * root inflated elsewhere. bind resolves each required id in a fixed order, and a missing id stops
 * it with an exception naming that id. Otherwise it builds the binding through the private
 * constructor.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.baselibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class PicturePreviewDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView config;

  @NonNull
  public final TextView editor;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final LinearLayout original;

  @NonNull
  public final ImageView originalBox;

  @NonNull
  public final ImageView selectBox;

  /**
   * bind casts the view under tab_layout to the Material TabLayout, and the view under viewpager2
   * to ViewPager2. A layout using other classes for those ids fails with ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager2;

  private PicturePreviewDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView config, @NonNull TextView editor, @NonNull RelativeLayout navBar,
      @NonNull LinearLayout original, @NonNull ImageView originalBox, @NonNull ImageView selectBox,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.back = back;
    this.config = config;
    this.editor = editor;
    this.navBar = navBar;
    this.original = original;
    this.originalBox = originalBox;
    this.selectBox = selectBox;
    this.tabLayout = tabLayout;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation. The root is attached afterwards, and
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before the constructor runs, so a returned binding never holds a
   * null field.
   */
  @NonNull
  public static PicturePreviewDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      // Example: if viewpager2, the last id checked, were missing, all eight earlier lookups would
      // pass before the break. The error would then name viewpager2.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.config;
      TextView config = (TextView) rootView.findViewById(id);
      if (config == null) {
        break missingId;
      }

      id = R.id.editor;
      TextView editor = (TextView) rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = (RelativeLayout) rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.original;
      LinearLayout original = (LinearLayout) rootView.findViewById(id);
      if (original == null) {
        break missingId;
      }

      id = R.id.original_box;
      ImageView originalBox = (ImageView) rootView.findViewById(id);
      if (originalBox == null) {
        break missingId;
      }

      id = R.id.select_box;
      ImageView selectBox = (ImageView) rootView.findViewById(id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = (ViewPager2) rootView.findViewById(id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout comes only after every child lookup has succeeded.
      return new PicturePreviewDialogBinding((RelativeLayout) rootView, back, config, editor,
          navBar, original, originalBox, selectBox, tabLayout, viewpager2);
    }
    // id still holds the value set just before the failing lookup, so the resource name matches
    // the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
