/*
 * Popup window base that dims its host Activity while shown: each show override sets the window
 * alpha to 0.7 and dismiss sets it back to 1.0, writing the shared LayoutParams back to the
 * Activity window each time. init inflates a layout as the content view, full width and wrapped
 * height, not focusable, with a transparent background.
 */
package com.android.baselibrary.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.PopupWindow

open class BasePopupWindow(context: Context?) : PopupWindow(context), View.OnClickListener {
    var mMenuView: View? = null
    var mContext:Context? = context
    /**
     * The cast throws if the context is null or not an Activity, so construction fails for any
     * other context.
     */
    var params:LayoutParams? = (context as Activity).window.attributes


    override fun dismiss() {
        super.dismiss()
        params!!.alpha = 1.0f
        (mContext as Activity).window.attributes = params
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        params!!.alpha = 0.7f
        (mContext as Activity).window.attributes = params
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        params!!.alpha = 0.7f
        (mContext as Activity).window.attributes = params
    }

    override fun onClick(v: View?) {}
    fun init(mContext: Context, layout: Int) {
        mMenuView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layout, null)
        contentView = mMenuView
        width = LayoutParams.MATCH_PARENT
        height = LayoutParams.WRAP_CONTENT
        setFocusable(false)
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
