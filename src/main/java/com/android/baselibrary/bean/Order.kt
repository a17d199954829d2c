package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * fastjson builds this through the annotated constructor; an absent a stays empty.
 */
data class Order constructor(
    var a: String = "",
)
