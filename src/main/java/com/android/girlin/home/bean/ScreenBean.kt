/*
 * Filter group with a name, a fold flag that defaults to true, and its children.
 */
package com.android.girlin.home.bean

data class ScreenBean(
        var group: String,
        var folded: Boolean = true,
        var children: MutableList<ScreenChildBean> = mutableListOf()
)
