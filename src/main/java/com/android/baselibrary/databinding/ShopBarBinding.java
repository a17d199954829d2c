/*
 * Exposes the two required ImageViews of the shop_bar layout, shopFans and shopSearch, inside a
 * ConstraintLayout root. Inflation goes through the three-argument inflate, which never lets the
 * inflater attach the view. It adds the root to the parent only when asked, then hands it to bind
 * for the id lookups.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ShopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView shopFans;

  @NonNull
  public final ImageView shopSearch;

  private ShopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView shopFans,
      @NonNull ImageView shopSearch) {
    this.rootView = rootView;
    this.shopFans = shopFans;
    this.shopSearch = shopSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_bar, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBarBinding bind(@NonNull View rootView) {
    // Look up each required view in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.shopFans;
      ImageView shopFans = rootView.findViewById(id);
      if (shopFans == null) {
        break missingId;
      }

      id = R.id.shopSearch;
      ImageView shopSearch = rootView.findViewById(id);
      if (shopSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though both lookups succeeded.
      return new ShopBarBinding((ConstraintLayout) rootView, shopFans, shopSearch);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the exception text
    // names shopFans or shopSearch rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
