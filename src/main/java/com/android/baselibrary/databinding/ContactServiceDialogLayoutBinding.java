/*
 * Gives typed access to the four child views of contact_service_dialog_layout, whose root is a
 * ConstraintLayout. inflate creates the tree and always finishes in bind, which resolves each
 * child by id. bind stops at the first id it cannot find and reports its resource name. Otherwise
 * it fills the final fields once for the life of the holder.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ContactServiceDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView couponDialogClose;

  @NonNull
  public final LinearLayout couponLL;

  @NonNull
  public final TextView saveImg;

  @NonNull
  public final ImageView serviceQr;

  private ContactServiceDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView couponDialogClose, @NonNull LinearLayout couponLL,
      @NonNull TextView saveImg, @NonNull ImageView serviceQr) {
    this.rootView = rootView;
    this.couponDialogClose = couponDialogClose;
    this.couponLL = couponLL;
    this.saveImg = saveImg;
    this.serviceQr = serviceQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactServiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here means the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactServiceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call, even when attachToParent is true, so the root is added
    // at most once, by the addView below.
    View root = inflater.inflate(R.layout.contact_service_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactServiceDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Each lookup searches the whole tree under rootView, so a child may sit at any depth. A
      // later id is tried only once every earlier one was found.
      id = R.id.couponDialogClose;
      ImageView couponDialogClose = rootView.findViewById(id);
      if (couponDialogClose == null) {
        break missingId;
      }

      id = R.id.couponLL;
      LinearLayout couponLL = rootView.findViewById(id);
      if (couponLL == null) {
        break missingId;
      }

      id = R.id.saveImg;
      TextView saveImg = rootView.findViewById(id);
      if (saveImg == null) {
        break missingId;
      }

      id = R.id.serviceQr;
      ImageView serviceQr = rootView.findViewById(id);
      if (serviceQr == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; it is reached only after all
      // four lookups succeed.
      return new ContactServiceDialogLayoutBinding((ConstraintLayout) rootView, couponDialogClose,
          couponLL, saveImg, serviceQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
