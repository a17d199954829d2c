/*
 * Wraps the location list item layout so callers reach its row container and text view as typed
 * fields instead of repeated lookups. Callers either inflate the layout through inflate, which
 * always ends in bind, or pass an existing view tree to bind directly; bind checks the one child
 * it needs and builds the holder with final fields.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ItemAddressListLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layLocationItem;

  @NonNull
  public final TextView tvLocationItem;

  private ItemAddressListLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layLocationItem, @NonNull TextView tvLocationItem) {
    this.rootView = rootView;
    this.layLocationItem = layLocationItem;
    this.tvLocationItem = tvLocationItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressListLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout's own root, given layout params
    // from parent; a true flag would make LayoutInflater return parent instead.
    View root = inflater.inflate(R.layout.item_address_list_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressListLocationBinding bind(@NonNull View rootView) {
    // The root itself is the row container, so rootView and layLocationItem end up as the same
    // object; a root of another type fails here with ClassCastException.
    LinearLayout layLocationItem = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_location_item;
      TextView tvLocationItem = rootView.findViewById(id);
      if (tvLocationItem == null) {
        break missingId;
      }

      return new ItemAddressListLocationBinding((LinearLayout) rootView, layLocationItem,
          tvLocationItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
