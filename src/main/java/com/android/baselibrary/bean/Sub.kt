package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * fastjson builds this through the primary constructor; all-default parameters also give a
 * no-argument constructor.
 */
data class Sub constructor(
    var code: String = "",
    var name: String = "",
    var sub: MutableList<SubX> = ArrayList()
)
