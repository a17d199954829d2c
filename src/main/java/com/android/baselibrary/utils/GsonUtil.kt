package com.android.baselibrary.utils

import com.google.gson.Gson

/**
 * Shares one Gson instance for serializing any object and for parsing JSON into a given class.
 */
object GsonUtil {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson2Object(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)
}
