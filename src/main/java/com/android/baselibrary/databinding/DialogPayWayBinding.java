/*
 * Gives typed access to the views of dialog_pay_way, a LinearLayout-rooted set of image and
 * container pairs named ali, card and weChat, plus payWay. inflate creates the tree and passes it
 * to bind, which resolves seven ids in order and takes viewItem from the root. bind then builds a
 * holder of final references; the first id not found stops it with an exception naming that id.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class DialogPayWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aliImg;

  @NonNull
  public final LinearLayout aliLl;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final LinearLayout cardLl;

  @NonNull
  public final LinearLayout payWay;

  @NonNull
  public final LinearLayout viewItem;

  @NonNull
  public final ImageView weChatImg;

  @NonNull
  public final LinearLayout weChatLL;

  private DialogPayWayBinding(@NonNull LinearLayout rootView, @NonNull ImageView aliImg,
      @NonNull LinearLayout aliLl, @NonNull ImageView cardImg, @NonNull LinearLayout cardLl,
      @NonNull LinearLayout payWay, @NonNull LinearLayout viewItem, @NonNull ImageView weChatImg,
      @NonNull LinearLayout weChatLL) {
    this.rootView = rootView;
    this.aliImg = aliImg;
    this.aliLl = aliLl;
    this.cardImg = cardImg;
    this.cardLl = cardLl;
    this.payWay = payWay;
    this.viewItem = viewItem;
    this.weChatImg = weChatImg;
    this.weChatLL = weChatLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the root is added at most once, by the addView below when
    // asked.
    View root = inflater.inflate(R.layout.dialog_pay_way, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayWayBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.ali_img;
      ImageView aliImg = rootView.findViewById(id);
      if (aliImg == null) {
        break missingId;
      }

      id = R.id.ali_ll;
      LinearLayout aliLl = rootView.findViewById(id);
      if (aliLl == null) {
        break missingId;
      }

      id = R.id.card_img;
      ImageView cardImg = rootView.findViewById(id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.card_ll;
      LinearLayout cardLl = rootView.findViewById(id);
      if (cardLl == null) {
        break missingId;
      }

      id = R.id.pay_way;
      LinearLayout payWay = rootView.findViewById(id);
      if (payWay == null) {
        break missingId;
      }

      // viewItem is the root itself, cast rather than looked up, so viewItem and rootView are one
      // object. This step has no id, so it cannot trigger the missing-view error.
      LinearLayout viewItem = (LinearLayout) rootView;

      id = R.id.weChatImg;
      ImageView weChatImg = rootView.findViewById(id);
      if (weChatImg == null) {
        break missingId;
      }

      id = R.id.weChatLL;
      LinearLayout weChatLL = rootView.findViewById(id);
      if (weChatLL == null) {
        break missingId;
      }

      // If weChatLL alone is absent, the five earlier lookups succeed and the error names
      // weChatLL.
      return new DialogPayWayBinding((LinearLayout) rootView, aliImg, aliLl, cardImg, cardLl,
          payWay, viewItem, weChatImg, weChatLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
