/*
 * A named group of child entries that starts folded with an empty, mutable child list.
 */
package com.android.baselibrary.bean

data class ScreenBean(
    var group: String,
    var folded: Boolean = true,
    var children : MutableList<ScreenChildBean> = ArrayList()
)
