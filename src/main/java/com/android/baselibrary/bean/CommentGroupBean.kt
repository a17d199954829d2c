/*
 * Groups an Int resource id and four strings with a mutable CommentChildrenBean list, which
 * defaults to a new empty list for each instance.
 */
package com.android.baselibrary.bean

data class CommentGroupBean(
    var resId:Int,
    var type:String,
    var title:String,
    var subTitle:String,
    var time:String,
    var children:MutableList<CommentChildrenBean> = ArrayList()
)
