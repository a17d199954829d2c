/*
 * Holds an Int resource id and three required strings, all mutable.
 */
package com.android.baselibrary.bean

data class CommentChildrenBean(
    var resId:Int,
    var title:String,
    var subTitle:String,
    var time:String,
)
