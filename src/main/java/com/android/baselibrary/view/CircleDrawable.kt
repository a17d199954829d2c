/*
 * Draws a bitmap clipped to a circle by filling a circle with a paint whose shader is that bitmap,
 * with edge pixels clamped.
 */
package com.android.baselibrary.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * width is the circle's radius and x, y its centre; the shader is not scaled, so the bitmap is
 * drawn at its own pixel size from the canvas origin.
 */
class CircleDrawable(bitmap: Bitmap, width: Float, x: Float, y: Float) : Drawable() {
    var mPaint = Paint()
    var mBitmap: Bitmap
    var bitmapShader: BitmapShader
    var mWidth = 0f
    var mX = 0f
    var mY = 0f

    init {
        mBitmap = bitmap
        mWidth = width
        mX = x
        mY = y
        bitmapShader = BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mPaint.shader = bitmapShader
    }

    override fun draw(canvas: Canvas) {
        //绘制圆形
        canvas.drawCircle(mX, mY, mWidth, mPaint)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
