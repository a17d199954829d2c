/*
 * Fills a circle with a bitmap. The paint carries a tiling BitmapShader, and draw paints a circle
 * of radius mWidth centered at (mX, mY), with alpha and color filter applied through that paint.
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

class CusCircleDrawable(bitmap: Bitmap, width: Float, x: Float, y: Float) : Drawable() {

    var bitmapShader: BitmapShader
    var mPaint: Paint
    private var mBitmap: Bitmap
    var mWidth: Float
    var mX: Float
    var mY: Float
    /**
     * mWidth is passed as the radius, so width 50 at (60, 60) covers 10 to 110 on both axes. The
     * shader is anchored at the canvas origin, so the circle shows the part of the bitmap under
     * it, repeating past the bitmap's edges.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(mX, mY, mWidth, mPaint)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    /**
     * Translucent because everything outside the circle is left undrawn.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        mBitmap = bitmap
        bitmapShader = BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.setShader(bitmapShader)
        mWidth = width
        mX = x
        mY = y
    }
}
