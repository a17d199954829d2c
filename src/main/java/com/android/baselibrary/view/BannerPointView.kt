/*
 * Draws a single rounded rectangle filling the whole view, in a colour given as a resource id with
 * a corner radius of 8.
 */
package com.android.baselibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.android.baselibrary.R

class BannerPointView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    //画笔颜色
    private var mColor: Int = R.color.color_CBCBCB
    private var mRadius = 8f
    private val mPaint:Paint = Paint()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // mColor is resolved through resources.getColor, so it must hold a resource id; zero or a
        // negative value draws nothing.
        if (mColor > 0) {
            val f = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
            mPaint.isAntiAlias = true //开启抗锯齿
            mPaint.color = resources.getColor(mColor)
            //在画布上画圆角矩形
            canvas!!.drawRoundRect(f, mRadius, mRadius, mPaint);
        }
    }

    /**
     * Takes a colour resource id, not a packed colour value, and redraws the view with it.
     */
    fun setColorAndRadius(color: Int) {
        mColor = color
        invalidate()
    }

}
