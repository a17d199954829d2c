/*
 * Converts dp and sp values to pixels through the system display metrics, and reads screen width,
 * height and density dpi from the application context's resources. The top-level screen helpers
 * call the Context extensions on BaseApplication.getContext().
 */
package com.android.baselibrary.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.android.baselibrary.base.BaseApplication

fun dp2px(dp: Int): Int {
    // toInt truncates toward zero, so at density 2.625, 3 dp gives 7.875 and returns 7.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun dp2px(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}

/**
 * The sp scaling uses the system metrics' scaled density, which follows the font size setting as
 * well as density.
 */
fun sp2px(sp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        Resources.getSystem().displayMetrics
    )
}

// Rounded up to an even number of pixels
inline fun screenWidth(): Int {
    var width = BaseApplication.getContext().getScreenWidth()
    // An odd width such as 1081 becomes 1082.
    if (width % 2 != 0) width += 1
    return width
}

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

// Rounded up to an even number of pixels
inline fun screenHeight(): Int {
    var height = BaseApplication.getContext().getScreenHeight()
    if (height % 2 != 0) height += 1
    return height
}

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels


inline fun densityDpi(): Int {
    return BaseApplication.getContext().getDensityDpi()
}

fun Context.getDensityDpi(): Int = resources.displayMetrics.densityDpi
