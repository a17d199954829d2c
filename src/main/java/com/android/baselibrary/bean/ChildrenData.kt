/*
 * Holds one tree node, linked to its parent through parentId and placed at a given level; name and
 * folded can change, and both count toward equality.
 */
package com.android.baselibrary.bean

data class ChildrenData(
    val children: Any,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val level: Int,
    var name: String,
    val page: Any,
    val parentId: Long,
    val parentName: Any,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
//    显示模式
    var folded:Boolean =false
)
