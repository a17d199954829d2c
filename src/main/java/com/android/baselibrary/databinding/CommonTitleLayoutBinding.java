/*
 * Gives typed access to the title bar views of common_title_layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which checks five child ids in a fixed order
 * and takes commonTitleRl from the root itself. It then builds a holder whose final fields point
 * into that one tree; the first missing id stops it with an exception naming that id.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class CommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commonBackIv;

  @NonNull
  public final TextView commonContentTv;

  @NonNull
  public final View commonDivierLine;

  @NonNull
  public final TextView commonRightTv;

  @NonNull
  public final LinearLayout commonTitleLl;

  @NonNull
  public final RelativeLayout commonTitleRl;

  private CommonTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonBackIv, @NonNull TextView commonContentTv,
      @NonNull View commonDivierLine, @NonNull TextView commonRightTv,
      @NonNull LinearLayout commonTitleLl, @NonNull RelativeLayout commonTitleRl) {
    this.rootView = rootView;
    this.commonBackIv = commonBackIv;
    this.commonContentTv = commonContentTv;
    this.commonDivierLine = commonDivierLine;
    this.commonRightTv = commonRightTv;
    this.commonTitleLl = commonTitleLl;
    this.commonTitleRl = commonTitleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // without adding it. Adding is left to the next step so it happens only when asked.
    View root = inflater.inflate(R.layout.common_title_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Checks run in field order, so if common_back_iv and common_content_tv are both absent,
      // only common_back_iv is reported.
      id = R.id.common_back_iv;
      TextView commonBackIv = rootView.findViewById(id);
      if (commonBackIv == null) {
        break missingId;
      }

      id = R.id.common_content_tv;
      TextView commonContentTv = rootView.findViewById(id);
      if (commonContentTv == null) {
        break missingId;
      }

      id = R.id.common_divier_line;
      View commonDivierLine = rootView.findViewById(id);
      if (commonDivierLine == null) {
        break missingId;
      }

      id = R.id.common_right_tv;
      TextView commonRightTv = rootView.findViewById(id);
      if (commonRightTv == null) {
        break missingId;
      }

      id = R.id.common_title_ll;
      LinearLayout commonTitleLl = rootView.findViewById(id);
      if (commonTitleLl == null) {
        break missingId;
      }

      // commonTitleRl and rootView are the same RelativeLayout, so the two constructor arguments
      // below always match. Any other root type fails this cast with ClassCastException.
      RelativeLayout commonTitleRl = (RelativeLayout) rootView;

      return new CommonTitleLayoutBinding((RelativeLayout) rootView, commonBackIv, commonContentTv,
          commonDivierLine, commonRightTv, commonTitleLl, commonTitleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
