/*
 * Wraps a layout whose only element is a RecyclerView, exposing it both as the root and as grid.
 * inflate ends in bind, which does no id lookup and simply casts the given root, so grid and
 * rootView are the same object and setting an adapter on one sets it on the other.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

import java.util.Objects;

public final class ActivityPhotopickerBinding implements ViewBinding {

    private final RecyclerView rootView;

    public final RecyclerView grid;
    private ActivityPhotopickerBinding(RecyclerView rootView, RecyclerView grid) {
        this.rootView = rootView;
        this.grid = grid;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static ActivityPhotopickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhotopickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photopicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPhotopickerBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, and a root
        // that is not a RecyclerView fails at the cast below.
        Objects.requireNonNull(rootView, "rootView");

        RecyclerView grid = (RecyclerView) rootView;

        return new ActivityPhotopickerBinding((RecyclerView) rootView, grid);
    }
}
