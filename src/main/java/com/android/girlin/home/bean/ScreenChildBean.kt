/*
 * Holds a title and a folded flag that starts as true.
 */
package com.android.girlin.home.bean

data class ScreenChildBean(var title:String,var folded:Boolean = true)
