/*
 * Holds a node with a ChildrenData list, a parent id and a level; several fields are typed Any,
 * and the mutable folded flag starts false.
 */
package com.android.baselibrary.bean

data class GoodsConditionBean(
    val children: List<ChildrenData>,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Int,
    val level: Int,
    val name: String,
    val page: Any,
    val parentId: Int,
    val parentName: Any,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    var folded: Boolean = false
)
