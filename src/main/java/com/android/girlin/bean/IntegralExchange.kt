/*
 * Holds one named entry with label, picture, parent id and page number; lists, sort and updateUser
 * are Any, so their shape is unchecked.
 */
package com.android.girlin.bean

data class IntegralExchange(
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: String,
    val id: Long,
    val label: String,
    val lists: Any,
    val name: String,
    val page: Int,
    val parentId: Int,
    val pic: String,
    val remove: Boolean,
    val sort: Any,
    val updateDate: String,
    val updateUser: Any
)
