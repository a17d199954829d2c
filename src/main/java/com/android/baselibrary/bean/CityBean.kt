package com.android.baselibrary.bean

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * cities defaults to an empty list, so it is non-null when built without arguments.
 */
data class CityBean constructor(
    var cities:List<City> = ArrayList()
)
