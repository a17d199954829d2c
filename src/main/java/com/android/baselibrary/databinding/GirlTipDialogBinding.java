/*
 * Binds girl_tip_dialog, three TextViews under a ConstraintLayout root. They are found by ID when
 * bind runs on a tree made by inflate or passed in by the caller. The binding is built only when
 * all three exist. Otherwise bind throws a NullPointerException that carries the absent view's
 * resource name.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class GirlTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView girlTipBt;

  @NonNull
  public final TextView girlTipCon;

  @NonNull
  public final TextView girlTipTitle;

  /**
   * Private, so each instance comes from bind after all three views have been found.
   */
  private GirlTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView girlTipBt,
      @NonNull TextView girlTipCon, @NonNull TextView girlTipTitle) {
    this.rootView = rootView;
    this.girlTipBt = girlTipBt;
    this.girlTipCon = girlTipCon;
    this.girlTipTitle = girlTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GirlTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirlTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, but the root stays detached unless attachToParent is
    // true. In that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.girl_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GirlTipDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    missingId: {
      // The lookups run in field order, so if girlTipBt is missing, it is reported even when the
      // other two are also absent.
      id = R.id.girlTipBt;
      TextView girlTipBt = rootView.findViewById(id);
      if (girlTipBt == null) {
        break missingId;
      }

      id = R.id.girlTipCon;
      TextView girlTipCon = rootView.findViewById(id);
      if (girlTipCon == null) {
        break missingId;
      }

      id = R.id.girlTipTitle;
      TextView girlTipTitle = rootView.findViewById(id);
      if (girlTipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GirlTipDialogBinding((ConstraintLayout) rootView, girlTipBt, girlTipCon,
          girlTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
