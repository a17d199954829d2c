package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * fastjson builds this through the annotated constructor; Kotlin callers omitting list1 get an
 * empty mutable list.
 */
data class HelpBean constructor(
    var list1: MutableList<List1> = ArrayList()
)
