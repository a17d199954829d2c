/*
 * Holds typed references to the views of the picture_text_dialog layout, so callers can reach them
 * without doing their own lookups. Either inflate overload turns the layout into a view tree and
 * hands its root to bind. bind finds eleven required children by id, casts the root to
 * RelativeLayout and stores everything in final fields. A layout lacking any required id fails in
 * bind with a NullPointerException that names that id, so a partly filled binding is never
 * returned.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class PictureTextDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView textBack;

  @NonNull
  public final RelativeLayout textBlack;

  @NonNull
  public final RelativeLayout textBlue;

  @NonNull
  public final LinearLayout textColorBar;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final RelativeLayout textGreen;

  @NonNull
  public final RelativeLayout textPurple;

  @NonNull
  public final RelativeLayout textRed;

  @NonNull
  public final RelativeLayout textWhite;

  @NonNull
  public final RelativeLayout textYellow;

  /**
   * Private so that bind is the only caller, and bind passes only values it has already checked
   * against null.
   */
  private PictureTextDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ImageView textBack, @NonNull RelativeLayout textBlack,
      @NonNull RelativeLayout textBlue, @NonNull LinearLayout textColorBar,
      @NonNull TextView textFinish, @NonNull RelativeLayout textGreen,
      @NonNull RelativeLayout textPurple, @NonNull RelativeLayout textRed,
      @NonNull RelativeLayout textWhite, @NonNull RelativeLayout textYellow) {
    this.rootView = rootView;
    this.editText = editText;
    this.textBack = textBack;
    this.textBlack = textBlack;
    this.textBlue = textBlue;
    this.textColorBar = textColorBar;
    this.textFinish = textFinish;
    this.textGreen = textGreen;
    this.textPurple = textPurple;
    this.textRed = textRed;
    this.textWhite = textWhite;
    this.textYellow = textYellow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stays detached and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only to build layout params for the root.
    // Attachment is forced off here and done below instead, so bind always receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.picture_text_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureTextDialogBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_back;
      ImageView textBack = rootView.findViewById(id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.text_black;
      RelativeLayout textBlack = rootView.findViewById(id);
      if (textBlack == null) {
        break missingId;
      }

      id = R.id.text_blue;
      RelativeLayout textBlue = rootView.findViewById(id);
      if (textBlue == null) {
        break missingId;
      }

      id = R.id.text_color_bar;
      LinearLayout textColorBar = rootView.findViewById(id);
      if (textColorBar == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = rootView.findViewById(id);
      if (textFinish == null) {
        break missingId;
      }

      id = R.id.text_green;
      RelativeLayout textGreen = rootView.findViewById(id);
      if (textGreen == null) {
        break missingId;
      }

      id = R.id.text_purple;
      RelativeLayout textPurple = rootView.findViewById(id);
      if (textPurple == null) {
        break missingId;
      }

      id = R.id.text_red;
      RelativeLayout textRed = rootView.findViewById(id);
      if (textRed == null) {
        break missingId;
      }

      id = R.id.text_white;
      RelativeLayout textWhite = rootView.findViewById(id);
      if (textWhite == null) {
        break missingId;
      }

      id = R.id.text_yellow;
      RelativeLayout textYellow = rootView.findViewById(id);
      if (textYellow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new PictureTextDialogBinding((RelativeLayout) rootView, editText, textBack,
          textBlack, textBlue, textColorBar, textFinish, textGreen, textPurple, textRed, textWhite,
          textYellow);
    }
    // Reached only by a break, with id set to the first lookup that failed. For example, if
    // edit_text is found but text_back is not, id is R.id.text_back and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
