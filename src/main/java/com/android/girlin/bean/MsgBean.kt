/*
 * Holds one message record; currentUserId, dataCode and page are typed Any, so they accept any
 * non-null value with no type check.
 */
package com.android.girlin.bean

data class MsgBean(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val msgType: Int,
    val orderType: Int,
    val msgTypeId: Long,
    val page: Any,
    val read: Boolean,
    val remove: Boolean,
    val title: String,
    val updateDate: String,
    val updateUser: Long
)
