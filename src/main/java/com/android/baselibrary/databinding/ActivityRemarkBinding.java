/*
 * Binds the four child views of the remark layout, a TextView, an EditText and two LinearLayouts,
 * under a LinearLayout root. Both inflate methods inflate the layout detached, add it to the
 * parent only when asked, and pass it to bind. bind looks up the children in a fixed order and
 * throws, naming the first absent id, before any binding is built.
 */
package com.android.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.baselibrary.R;

public final class ActivityRemarkBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView btn;
    public final EditText contentEt;
    public final LinearLayout discountLl;
    public final LinearLayout userCenterAppBar1;
    private ActivityRemarkBinding(LinearLayout rootView, TextView btn, EditText contentEt,LinearLayout discountLl,LinearLayout userCenterAppBar1) {
        this.rootView = rootView;
        this.btn = btn;
        this.contentEt = contentEt;
        this.discountLl = discountLl;
        this.userCenterAppBar1 = userCenterAppBar1;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRemarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; inflating with false and adding the
     * view by hand keeps the inflated root, not the parent, as the value handed to bind.
     */
    public static ActivityRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id records the view being looked up, so a break out of missingId leaves it pointing at the
     * missing one; for example, a layout without content_et throws naming content_et, and the
     * later discount_ll and userCenterAppBar1 lookups are never made.
     */
    public static ActivityRemarkBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn;
            TextView btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.content_et;
            EditText contentEt = rootView.findViewById(id);
            if (contentEt == null) {
                break missingId;
            }

            id = R.id.discount_ll;
            LinearLayout discountLl = rootView.findViewById(id);
            if (discountLl == null) {
                break missingId;
            }

            id = R.id.userCenterAppBar1;
            LinearLayout userCenterAppBar1 = rootView.findViewById(id);
            if (userCenterAppBar1 == null) {
                break missingId;
            }

            return new ActivityRemarkBinding((LinearLayout) rootView, btn, contentEt,discountLl,userCenterAppBar1);
        }
        // Reached only after a break; getResourceName turns the numeric id into its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
