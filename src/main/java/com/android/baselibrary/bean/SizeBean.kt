/*
 * Pairs a size label with selected and shown flags, both false unless given.
 */
package com.android.baselibrary.bean

data class SizeBean(
    var size:String,
    var isSelect:Boolean=false,
    var isShow:Boolean=false
)
