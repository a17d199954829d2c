/*
 * Binds the views of the picture_selector_dialog layout, whose root is a RelativeLayout and which
 * includes a RecyclerView, to typed, non-null public fields. Both inflate overloads hand the new
 * root to bind, which can also be called directly on an existing root. bind resolves the eleven
 * required ids in a fixed order and casts each to its field type. It passes them to the private
 * constructor, or throws naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class PictureSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout album;

  @NonNull
  public final ImageView albumBox;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView config;

  /**
   * bind casts the view under list to RecyclerView, so that id must belong to a RecyclerView or a
   * subclass in the layout.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout original;

  @NonNull
  public final ImageView originalBox;

  @NonNull
  public final TextView preview;

  @NonNull
  public final RelativeLayout tabBar;

  @NonNull
  public final RelativeLayout titleBar;

  private PictureSelectorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout album, @NonNull ImageView albumBox, @NonNull TextView albumName,
      @NonNull ImageView back, @NonNull TextView config, @NonNull RecyclerView list,
      @NonNull LinearLayout original, @NonNull ImageView originalBox, @NonNull TextView preview,
      @NonNull RelativeLayout tabBar, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.album = album;
    this.albumBox = albumBox;
    this.albumName = albumName;
    this.back = back;
    this.config = config;
    this.list = list;
    this.original = original;
    this.originalBox = originalBox;
    this.preview = preview;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for LayoutParams while inflating. Attaching is done afterwards with
   * addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static PictureSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants. Each cast throws ClassCastException if the
   * view found has a different class, which is a separate failure from the missing-view exception
   * below.
   */
  @NonNull
  public static PictureSelectorDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      // Example: with album_name absent, album and album_box are found, and the third lookup
      // returns null. The break leaves id at R.id.album_name, so the error names album_name and
      // the later ids are never checked.
      id = R.id.album;
      LinearLayout album = (LinearLayout) rootView.findViewById(id);
      if (album == null) {
        break missingId;
      }

      id = R.id.album_box;
      ImageView albumBox = (ImageView) rootView.findViewById(id);
      if (albumBox == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextView albumName = (TextView) rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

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

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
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

      id = R.id.preview;
      TextView preview = (TextView) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      RelativeLayout tabBar = (RelativeLayout) rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only when none of the eleven lookups broke out. The root must be a RelativeLayout for
      // the cast to succeed.
      return new PictureSelectorDialogBinding((RelativeLayout) rootView, album, albumBox, albumName,
          back, config, list, original, originalBox, preview, tabBar, titleBar);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
