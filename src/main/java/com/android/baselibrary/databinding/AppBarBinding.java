/*
 * Gives typed access to the app_bar layout. inflate builds the tree and hands its root to bind,
 * which resolves four image views and the msgNum text view by ID and stores them, with the root,
 * in final fields. A binding is created only when every one of those views is present.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class AppBarBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the root must be a ConstraintLayout or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fans;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView message;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final ImageView search;

  private AppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fans,
      @NonNull ImageView logo, @NonNull ImageView message, @NonNull TextView msgNum,
      @NonNull ImageView search) {
    this.rootView = rootView;
    this.fans = fans;
    this.logo = logo;
    this.message = message;
    this.msgNum = msgNum;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root correct layout params
    // but still returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Checks run in field order: fans, logo, message, msgNum, search. A break skips the
    // constructor and falls through to the exception below.
    missingId: {
      id = R.id.fans;
      ImageView fans = rootView.findViewById(id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      ImageView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.msgNum;
      TextView msgNum = rootView.findViewById(id);
      if (msgNum == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      return new AppBarBinding((ConstraintLayout) rootView, fans, logo, message, msgNum, search);
    }
    // If fans is present but logo is absent, id equals R.id.logo at the break, and the message
    // gives that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
