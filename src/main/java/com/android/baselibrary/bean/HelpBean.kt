package com.android.baselibrary.bean


/**
 * fastjson builds this through the primary constructor; Kotlin callers omitting list1 get an
 * empty mutable list.
 */
data class HelpBean(
    var list1: MutableList<List1> = ArrayList()
)
