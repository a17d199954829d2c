package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * fastjson builds instances through this constructor; without arguments, data starts as an empty
 * list.
 */
data class RefundOrderBean constructor(
    var data: MutableList<Data_> = mutableListOf()
)
