/*
 * Gives typed access to the views of the add-address layout so callers skip their own lookups. The
 * inflate methods build the view tree from R.layout.activity_add_address, attach it to a parent if
 * asked, and pass the root to bind. bind finds each required child by ID and either builds the
 * binding or throws, naming the first ID it could not find. All fields are final and set once in
 * the private constructor, so a binding keeps the views of the tree it was built from.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityAddress;

  @NonNull
  public final CheckBox defaultCheckBox;

  @NonNull
  public final EditText detailsAddress;

  /**
   * Holds the root view itself, cast to LinearLayout in bind, not a child found by ID, so ll and
   * getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final EditText receiveAddressPerson;

  @NonNull
  public final EditText receivePhonePerson;

  @NonNull
  public final QMUIRoundButton startBtn;

  @NonNull
  public final LinearLayout userCenterAppBar;

  private ActivityAddAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView cityAddress,
      @NonNull CheckBox defaultCheckBox, @NonNull EditText detailsAddress,
      @NonNull LinearLayout ll, @NonNull TextView phoneNumber,
      @NonNull EditText receiveAddressPerson, @NonNull EditText receivePhonePerson,
      @NonNull QMUIRoundButton startBtn, @NonNull LinearLayout userCenterAppBar) {
    this.rootView = rootView;
    this.cityAddress = cityAddress;
    this.defaultCheckBox = defaultCheckBox;
    this.detailsAddress = detailsAddress;
    this.ll = ll;
    this.phoneNumber = phoneNumber;
    this.receiveAddressPerson = receiveAddressPerson;
    this.receivePhonePerson = receivePhonePerson;
    this.startBtn = startBtn;
    this.userCenterAppBar = userCenterAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given, so the parent only supplies layout
    // params here and the attach is done explicitly below; a true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAddressBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, and any break out of this labelled block
    // skips the return and falls through to the throw, which reports that ID. Lookups run in this
    // fixed order, so if both city_address and startBtn are missing, city_address is the one
    // named.
    missingId: {
      id = R.id.city_address;
      TextView cityAddress = rootView.findViewById(id);
      if (cityAddress == null) {
        break missingId;
      }

      id = R.id.default_checkBox;
      CheckBox defaultCheckBox = rootView.findViewById(id);
      if (defaultCheckBox == null) {
        break missingId;
      }

      id = R.id.details_address;
      EditText detailsAddress = rootView.findViewById(id);
      if (detailsAddress == null) {
        break missingId;
      }

      // Taken by casting the root, not by searching; if the layout root is not a LinearLayout,
      // this throws ClassCastException rather than the NullPointerException below.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.phoneNumber;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.receiveAddressPerson;
      EditText receiveAddressPerson = rootView.findViewById(id);
      if (receiveAddressPerson == null) {
        break missingId;
      }

      id = R.id.receivePhonePerson;
      EditText receivePhonePerson = rootView.findViewById(id);
      if (receivePhonePerson == null) {
        break missingId;
      }

      id = R.id.startBtn;
      QMUIRoundButton startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.userCenterAppBar;
      LinearLayout userCenterAppBar = rootView.findViewById(id);
      if (userCenterAppBar == null) {
        break missingId;
      }

      return new ActivityAddAddressBinding((LinearLayout) rootView, cityAddress, defaultCheckBox,
          detailsAddress, ll, phoneNumber, receiveAddressPerson, receivePhonePerson, startBtn,
          userCenterAppBar);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
