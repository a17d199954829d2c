/*
 * Describes one city by code and name with a sub list; every field defaults to empty.
 */
package com.android.baselibrary.bean


data class City(
    var code:String="",
    var name:String ="",
    var sub:List<Sub> = ArrayList()
)
