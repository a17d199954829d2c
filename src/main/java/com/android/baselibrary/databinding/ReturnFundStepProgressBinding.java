/*
 * Wraps the root of the return_fund_step_progress layout, a LinearLayout with no children exposed,
 * behind the ViewBinding interface. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout detached, adds it to the parent only on request, and passes it to
 * bind, which stores the cast root for getRoot.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ReturnFundStepProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ReturnFundStepProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnFundStepProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnFundStepProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.return_fund_step_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnFundStepProgressBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast and be stored, because casting null does not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReturnFundStepProgressBinding((LinearLayout) rootView);
  }
}
