/*
 * Binds the views of the picture_editor_dialog layout to typed, non-null public fields, so callers
 * can use them without their own lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up every required id under the root and casts each result to its declared
 * widget type. It then hands them all to the private constructor. The first id that cannot be
 * found aborts the binding with an exception, so a partly filled object is never returned. getRoot
 * then gives back the ConstraintLayout that every view was found under.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.android.baselibrary.picture.picture.editor.view.PictureEditorView;

/**
 * The constructor is private, so instances come only from bind. Every public field is therefore
 * set once, to a view that bind has already checked for null.
 */
public final class PictureEditorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout black;

  @NonNull
  public final RelativeLayout blue;

  @NonNull
  public final LinearLayout colorBar;

  @NonNull
  public final ImageView colorUndo;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView graffiti;

  @NonNull
  public final RelativeLayout green;

  @NonNull
  public final ImageView mosaic;

  @NonNull
  public final ImageView mosaicUndo;

  /**
   * This is the only field typed with a project view class. bind casts the view found under
   * pic_editor to PictureEditorView, so in the layout that id must belong to that class or a
   * subclass.
   */
  @NonNull
  public final PictureEditorView picEditor;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout purple;

  @NonNull
  public final RelativeLayout red;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView sticker;

  @NonNull
  public final ImageView text;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final RelativeLayout white;

  @NonNull
  public final RelativeLayout yellow;

  /**
   * Only stores references. Every null check and cast has already been done in bind before this is
   * reached.
   */
  private PictureEditorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout black, @NonNull RelativeLayout blue, @NonNull LinearLayout colorBar,
      @NonNull ImageView colorUndo, @NonNull TextView complete, @NonNull ImageView graffiti,
      @NonNull RelativeLayout green, @NonNull ImageView mosaic, @NonNull ImageView mosaicUndo,
      @NonNull PictureEditorView picEditor, @NonNull ImageView progress,
      @NonNull RelativeLayout purple, @NonNull RelativeLayout red, @NonNull ImageView screenshot,
      @NonNull ImageView sticker, @NonNull ImageView text, @NonNull LinearLayout toolBar,
      @NonNull RelativeLayout white, @NonNull RelativeLayout yellow) {
    this.rootView = rootView;
    this.back = back;
    this.black = black;
    this.blue = blue;
    this.colorBar = colorBar;
    this.colorUndo = colorUndo;
    this.complete = complete;
    this.graffiti = graffiti;
    this.green = green;
    this.mosaic = mosaic;
    this.mosaicUndo = mosaicUndo;
    this.picEditor = picEditor;
    this.progress = progress;
    this.purple = purple;
    this.red = red;
    this.screenshot = screenshot;
    this.sticker = sticker;
    this.text = text;
    this.toolBar = toolBar;
    this.white = white;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes have no container to build
   * LayoutParams from. Use the three-argument overload when the parent is known.
   */
  @NonNull
  public static PictureEditorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching LayoutParams, and attach is
   * always false there. The root is added by hand when attachToParent is set, so a true flag needs
   * a non-null parent, or addView is called on null.
   */
  @NonNull
  public static PictureEditorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picture_editor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated root whether or not it was attached, so the lookups
    // search only this new tree.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order with findViewById on rootView and its descendants. Each
   * result is cast to its field's type, so a view whose class differs from the declared one throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static PictureEditorDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be named in the error.
    int id;
    missingId: {
      // Example: if the layout lacked color_undo, the lookups for back, black, blue and color_bar
      // succeed and the color_undo lookup returns null. The break leaves id set to
      // R.id.color_undo, and the message ends with that id's resource name in
      // package:id/color_undo form.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.black;
      RelativeLayout black = (RelativeLayout) rootView.findViewById(id);
      if (black == null) {
        break missingId;
      }

      id = R.id.blue;
      RelativeLayout blue = (RelativeLayout) rootView.findViewById(id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.color_bar;
      LinearLayout colorBar = (LinearLayout) rootView.findViewById(id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.color_undo;
      ImageView colorUndo = (ImageView) rootView.findViewById(id);
      if (colorUndo == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = (TextView) rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.graffiti;
      ImageView graffiti = (ImageView) rootView.findViewById(id);
      if (graffiti == null) {
        break missingId;
      }

      id = R.id.green;
      RelativeLayout green = (RelativeLayout) rootView.findViewById(id);
      if (green == null) {
        break missingId;
      }

      id = R.id.mosaic;
      ImageView mosaic = (ImageView) rootView.findViewById(id);
      if (mosaic == null) {
        break missingId;
      }

      id = R.id.mosaic_undo;
      ImageView mosaicUndo = (ImageView) rootView.findViewById(id);
      if (mosaicUndo == null) {
        break missingId;
      }

      id = R.id.pic_editor;
      PictureEditorView picEditor = (PictureEditorView) rootView.findViewById(id);
      if (picEditor == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = (ImageView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.purple;
      RelativeLayout purple = (RelativeLayout) rootView.findViewById(id);
      if (purple == null) {
        break missingId;
      }

      id = R.id.red;
      RelativeLayout red = (RelativeLayout) rootView.findViewById(id);
      if (red == null) {
        break missingId;
      }

      id = R.id.screenshot;
      ImageView screenshot = (ImageView) rootView.findViewById(id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = (ImageView) rootView.findViewById(id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = (ImageView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = (LinearLayout) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.white;
      RelativeLayout white = (RelativeLayout) rootView.findViewById(id);
      if (white == null) {
        break missingId;
      }

      id = R.id.yellow;
      RelativeLayout yellow = (RelativeLayout) rootView.findViewById(id);
      if (yellow == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast to ConstraintLayout here, after
      // the children were found, so a root of another type fails at this point.
      return new PictureEditorDialogBinding((ConstraintLayout) rootView, back, black, blue,
          colorBar, colorUndo, complete, graffiti, green, mosaic, mosaicUndo, picEditor, progress,
          purple, red, screenshot, sticker, text, toolBar, white, yellow);
    }
    // Runs only after a break, with id holding the id of the failed lookup. It is turned into its
    // resource name so the message names the entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
