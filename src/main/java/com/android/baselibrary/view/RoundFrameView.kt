/*
 * Clips itself and its children to an oval that fills the view's current bounds, using an outline
 * provider plus clipToOutline. A square view gives a circle, while unequal sides give an ellipse.
 */
package com.android.baselibrary.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * 把子 View 裁成圆形的容器
 */
class RoundFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }
}
