/*
 * One titled child entry with its own folded flag, which starts true.
 */
package com.android.baselibrary.bean

data class ScreenChildBean(
    var title: String,
    var folded: Boolean = true
)
