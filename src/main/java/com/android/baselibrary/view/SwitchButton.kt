/*
 * Runs an optional no-argument callback from performClick, ahead of SwitchCompat's own click
 * handling. Only clicks routed through performClick trigger it; setChecked does not.
 */
package com.android.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * 开关；setClickListener 的回调在切换之前执行，回调中的 isChecked 为点击前的状态
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {
    private var clickListener: (() -> Unit)? = null

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    override fun performClick(): Boolean {
        clickListener?.invoke()
        return super.performClick()
    }
}
