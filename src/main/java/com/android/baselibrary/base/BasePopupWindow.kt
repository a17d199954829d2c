/*
 * PopupWindow that shows the given view at a fixed size below an anchor; showAs also makes it
 * focusable and not dismissible by outside touches.
 */
package com.android.baselibrary.base

import android.view.View
import android.widget.PopupWindow

/**
 * 基础pop
 */
class BasePopupWindow(mLayoutRes: View, mWidth: Int, mHeight: Int) : PopupWindow(mLayoutRes, mWidth, mHeight) {

    fun show(view: View) {
        showAsDropDown(view)
    }

    fun showAs(view: View) {
        isFocusable = true
        isOutsideTouchable = false
        showAsDropDown(view)
    }
}
