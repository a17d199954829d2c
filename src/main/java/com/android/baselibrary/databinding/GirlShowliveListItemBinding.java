/*
 * Gives typed access to the nine child views of girl_showlive_list_item, which sit under a
 * ConstraintLayout root. They are five image views (one a QMUIRadiusImageView2), a
 * QMUILinearLayout and three TextViews. inflate builds the tree and passes it to bind, which
 * resolves each ID in a fixed order. bind either returns a fully populated binding or throws,
 * naming the first ID it could not find. Every field is final and non-null once construction
 * succeeds, so one instance can be held and reused without repeating the lookups.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class GirlShowliveListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * In bind, findViewById's result is cast implicitly when assigned to this type. A view of any
   * other class under this ID therefore throws ClassCastException there, not a missing-view error.
   */
  @NonNull
  public final QMUIRadiusImageView2 girlShowLiveItemIVAuthor;

  @NonNull
  public final ImageView girlShowLiveItemIv;

  @NonNull
  public final ImageView girlShowLiveItemIvEnd;

  @NonNull
  public final ImageView girlShowLiveItemIvStart;

  /**
   * The layout must declare this ID as a QMUILinearLayout; a plain LinearLayout fails the implicit
   * cast in bind.
   */
  @NonNull
  public final QMUILinearLayout girlShowLiveItemLL;

  @NonNull
  public final ImageView girlShowLiveItemLike;

  @NonNull
  public final TextView girlShowLiveItemLikeNum;

  @NonNull
  public final TextView girlShowLiveItemTVAuthorName;

  @NonNull
  public final TextView girlShowLiveItemTitle;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. The
   * arguments follow the same order as the fields.
   */
  private GirlShowliveListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 girlShowLiveItemIVAuthor, @NonNull ImageView girlShowLiveItemIv,
      @NonNull ImageView girlShowLiveItemIvEnd, @NonNull ImageView girlShowLiveItemIvStart,
      @NonNull QMUILinearLayout girlShowLiveItemLL, @NonNull ImageView girlShowLiveItemLike,
      @NonNull TextView girlShowLiveItemLikeNum, @NonNull TextView girlShowLiveItemTVAuthorName,
      @NonNull TextView girlShowLiveItemTitle) {
    this.rootView = rootView;
    this.girlShowLiveItemIVAuthor = girlShowLiveItemIVAuthor;
    this.girlShowLiveItemIv = girlShowLiveItemIv;
    this.girlShowLiveItemIvEnd = girlShowLiveItemIvEnd;
    this.girlShowLiveItemIvStart = girlShowLiveItemIvStart;
    this.girlShowLiveItemLL = girlShowLiveItemLL;
    this.girlShowLiveItemLike = girlShowLiveItemLike;
    this.girlShowLiveItemLikeNum = girlShowLiveItemLikeNum;
    this.girlShowLiveItemTVAuthorName = girlShowLiveItemTVAuthorName;
    this.girlShowLiveItemTitle = girlShowLiveItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GirlShowliveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GirlShowliveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.girl_showlive_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GirlShowliveListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error message.
    int id;
    // Lookups run in field order, and the block is left at the first miss. If both
    // girlShowLiveItemIvEnd and girlShowLiveItemTitle are absent, id still holds
    // girlShowLiveItemIvEnd at the break, so only that ID is reported.
    missingId: {
      id = R.id.girlShowLiveItemIVAuthor;
      QMUIRadiusImageView2 girlShowLiveItemIVAuthor = rootView.findViewById(id);
      if (girlShowLiveItemIVAuthor == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemIv;
      ImageView girlShowLiveItemIv = rootView.findViewById(id);
      if (girlShowLiveItemIv == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemIvEnd;
      ImageView girlShowLiveItemIvEnd = rootView.findViewById(id);
      if (girlShowLiveItemIvEnd == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemIvStart;
      ImageView girlShowLiveItemIvStart = rootView.findViewById(id);
      if (girlShowLiveItemIvStart == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemLL;
      QMUILinearLayout girlShowLiveItemLL = rootView.findViewById(id);
      if (girlShowLiveItemLL == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemLike;
      ImageView girlShowLiveItemLike = rootView.findViewById(id);
      if (girlShowLiveItemLike == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemLikeNum;
      TextView girlShowLiveItemLikeNum = rootView.findViewById(id);
      if (girlShowLiveItemLikeNum == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemTVAuthorName;
      TextView girlShowLiveItemTVAuthorName = rootView.findViewById(id);
      if (girlShowLiveItemTVAuthorName == null) {
        break missingId;
      }

      id = R.id.girlShowLiveItemTitle;
      TextView girlShowLiveItemTitle = rootView.findViewById(id);
      if (girlShowLiveItemTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new GirlShowliveListItemBinding((ConstraintLayout) rootView,
          girlShowLiveItemIVAuthor, girlShowLiveItemIv, girlShowLiveItemIvEnd,
          girlShowLiveItemIvStart, girlShowLiveItemLL, girlShowLiveItemLike,
          girlShowLiveItemLikeNum, girlShowLiveItemTVAuthorName, girlShowLiveItemTitle);
    }
    // Resolves the numeric ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
