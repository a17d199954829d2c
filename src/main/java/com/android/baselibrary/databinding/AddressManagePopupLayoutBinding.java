/*
 * Binds the address_manage_popup_layout resource to typed view references. inflate creates the
 * view tree and passes its root to bind, which finds five child views by ID and stores them, with
 * the root, in one immutable holder. Callers then reach the views through the public final fields
 * instead of calling findViewById again.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class AddressManagePopupLayoutBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View popupClick;

  @NonNull
  public final RecyclerView rvPopSelectLocation;

  @NonNull
  public final TextView tvLocationFirst;

  @NonNull
  public final TextView tvLocationSecond;

  @NonNull
  public final TextView tvLocationThird;

  private AddressManagePopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull View popupClick,
      @NonNull RecyclerView rvPopSelectLocation, @NonNull TextView tvLocationFirst,
      @NonNull TextView tvLocationSecond, @NonNull TextView tvLocationThird) {
    this.rootView = rootView;
    this.popupClick = popupClick;
    this.rvPopSelectLocation = rvPopSelectLocation;
    this.tvLocationFirst = tvLocationFirst;
    this.tvLocationSecond = tvLocationSecond;
    this.tvLocationThird = tvLocationThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressManagePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached to nothing
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressManagePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the return value as the inflated root rather than the parent, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.address_manage_popup_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressManagePopupLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.popup_click;
      View popupClick = rootView.findViewById(id);
      if (popupClick == null) {
        break missingId;
      }

      id = R.id.rv_pop_select_location;
      RecyclerView rvPopSelectLocation = rootView.findViewById(id);
      if (rvPopSelectLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_first;
      TextView tvLocationFirst = rootView.findViewById(id);
      if (tvLocationFirst == null) {
        break missingId;
      }

      id = R.id.tv_location_second;
      TextView tvLocationSecond = rootView.findViewById(id);
      if (tvLocationSecond == null) {
        break missingId;
      }

      id = R.id.tv_location_third;
      TextView tvLocationThird = rootView.findViewById(id);
      if (tvLocationThird == null) {
        break missingId;
      }

      return new AddressManagePopupLayoutBinding((LinearLayout) rootView, popupClick,
          rvPopSelectLocation, tvLocationFirst, tvLocationSecond, tvLocationThird);
    }
    // id still holds the last ID tried. For example, a missing tv_location_second gives the
    // message "Missing required view with ID: <package>:id/tv_location_second".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
