/*
 * Suppresses repeated clicks by storing the last accepted click time in a view tag and rejecting
 * clicks that arrive within an interval.
 */
package com.android.baselibrary.utils

import android.view.View
import com.android.baselibrary.R

/**
 * 防止快速点击
 */
object AntiShakeUtils {
    private const val INTERNAL_TIME: Long = 1000

    private val KEY: Int = R.id.last_click_time

    fun isInvalidClick(target: View): Boolean {
        return isInvalidClick(target, INTERNAL_TIME)
    }

    fun isInvalidClick(target: View, internalTime: Long): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime: Any? = target.getTag(KEY)
        if (lastClickTime == null) {
            target.setTag(KEY, currentClickTime)
        } else {
            // With 1000 ms, a click 400 ms after the stored time returns true and leaves the tag
            // unchanged, so the window counts from the last accepted click.
            flag = currentClickTime - (lastClickTime as Long) < internalTime
            if (!flag) {
                target.setTag(KEY, currentClickTime)
            }
        }
        return flag
    }
}
