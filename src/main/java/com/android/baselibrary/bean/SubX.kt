package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Leaf entry of Sub.sub; like Sub, every parameter has an empty default.
 */
data class SubX constructor(
    var code: String = "",
    var name: String = ""
)
