/*
 * Binds the picture selection layout: a QMUI tab segment and a QMUI view pager, found by id under
 * a LinearLayout root. bind looks up the two children in order and throws with the first absent
 * id's name. verificationCodeLL is not looked up but is filled with the root layout itself, so it
 * and getRoot return the same object.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class ActivitySelectPictureBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final QMUITabSegment pictureTabs;
    public final QMUIViewPager pictureViewpager;
    public final LinearLayout verificationCodeLL;
    private ActivitySelectPictureBinding(LinearLayout rootView, QMUITabSegment pictureTabs, QMUIViewPager pictureViewpager,LinearLayout verificationCodeLL) {
        this.rootView = rootView;
        this.pictureTabs = pictureTabs;
        this.pictureViewpager = pictureViewpager;
        this.verificationCodeLL = verificationCodeLL;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectPictureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the two QMUI views are checked by id; because rootView is cast to LinearLayout twice, a
     * root of any other type throws ClassCastException instead of the missing-view error.
     */
    public static ActivitySelectPictureBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pictureTabs;
            QMUITabSegment pictureTabs = rootView.findViewById(id);
            if (pictureTabs == null) {
                break missingId;
            }

            id = R.id.pictureViewpager;
            QMUIViewPager pictureViewpager = rootView.findViewById(id);
            if (pictureViewpager == null) {
                break missingId;
            }
            return new ActivitySelectPictureBinding((LinearLayout) rootView, pictureTabs, pictureViewpager,(LinearLayout) rootView);
        }
        // id still holds the id of the lookup that failed, with pictureTabs checked before
        // pictureViewpager, so when both are missing the message names the pictureTabs id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
