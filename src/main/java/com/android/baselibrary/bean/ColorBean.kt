/*
 * Holds one mutable color entry: an Int color, an optional resource string and a selection flag.
 */
package com.android.baselibrary.bean

data class ColorBean(var color: Int, var colorRes: String = "", var isSelect: Boolean = false)
