/*
 * Draws a 2-pixel-wide gray vertical line down its center and a filled circle on that line.
 */
package com.android.baselibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 进度节点：竖线上的一个圆点
 */
class StepProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CCCCCC") }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        canvas.drawRect(cx - 1, 0f, cx + 1, height.toFloat(), paint)
        // The circle's center is width/2 from the top and its radius is width/4. A width of 40
        // gives center (20, 20) and radius 10.
        canvas.drawCircle(cx, width / 2f, width / 4f, paint)
    }
}
