package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

data class City constructor(
    var code:String="",
    var name:String ="",
    var sub:List<Sub> = ArrayList()
)
