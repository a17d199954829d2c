/*
 * Binds the photo display layout: two TextViews, a FrameLayout and a LinearLayout, found by id
 * under a LinearLayout root. inflate builds the layout detached and attaches it to the parent only
 * on request, then bind looks each child up in turn. The first one that is absent aborts with an
 * exception naming its id, so a returned binding never has a null field.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ActivityShowPhotoBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView photoTv;
    /**
     * Typed as FrameLayout, so show_photo_fg must be a FrameLayout or a subclass; a different type
     * fails with a ClassCastException in bind rather than with a missing-view error.
     */
    public final FrameLayout showPhotoFg;
    public final LinearLayout userCenterAppBar;
    public final TextView videoTv;




    private ActivityShowPhotoBinding(LinearLayout rootView, TextView photoTv, FrameLayout showPhotoFg,LinearLayout userCenterAppBar,TextView videoTv) {
        this.rootView = rootView;
        this.photoTv = photoTv;
        this.showPhotoFg = showPhotoFg;
        this.userCenterAppBar = userCenterAppBar;
        this.videoTv = videoTv;

    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityShowPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; the view is added by hand after
     * inflating with false, so the inflated root, not the parent, reaches bind.
     */
    public static ActivityShowPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_show_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShowPhotoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.photo_tv;
            TextView photoTv = rootView.findViewById(id);
            if (photoTv == null) {
                break missingId;
            }

            id = R.id.show_photo_fg;
            FrameLayout showPhotoFg = rootView.findViewById(id);
            if (showPhotoFg == null) {
                break missingId;
            }

            id = R.id.userCenterAppBar;
            LinearLayout userCenterAppBar = rootView.findViewById(id);
            if (userCenterAppBar == null) {
                break missingId;
            }

            // Checked last, so a layout lacking both video_tv and photo_tv throws naming photo_tv.
            id=R.id.video_tv;
            TextView videoTv = rootView.findViewById(id);
            if (videoTv == null) {
                break missingId;
            }

            return new ActivityShowPhotoBinding((LinearLayout) rootView, photoTv, showPhotoFg,userCenterAppBar,videoTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
