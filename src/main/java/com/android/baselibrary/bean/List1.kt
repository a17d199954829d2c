package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

data class List1 constructor(var orderList: MutableList<Order> = mutableListOf(), var orderName: String = "")
