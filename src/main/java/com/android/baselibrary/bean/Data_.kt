/*
 * A mutable name with a selection flag, both defaulted so it can be built without arguments.
 */
package com.android.baselibrary.bean

data class Data_(
    var isSelect: Boolean = false,
    var name: String = ""
)
