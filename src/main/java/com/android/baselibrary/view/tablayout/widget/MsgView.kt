/*
 * Badge text view drawn as a red pill or circle: the large corner radius rounds the ends of its
 * GradientDrawable background, and the text is white and centered.
 */
package com.android.baselibrary.view.tablayout.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 标签上的未读消息角标
 */
class MsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        background = GradientDrawable().apply {
            cornerRadius = 100f
            setColor(Color.RED)
        }
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
}
