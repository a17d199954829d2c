/*
 * Code and name pair, as held in Sub's sub list; both default empty.
 */
package com.android.baselibrary.bean


data class SubX(
    var code: String = "",
    var name: String = ""
)
