package com.android.baselibrary.bean


/**
 * fastjson builds this through the primary constructor; all-default parameters also give a
 * no-argument constructor.
 */
data class Sub(
    var code: String = "",
    var name: String = "",
    var sub: MutableList<SubX> = ArrayList()
)
