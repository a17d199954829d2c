/*
 * A read-only record of one content entry with its count, type, and creation and update details;
 * several fields are typed Any.
 */
package com.android.baselibrary.bean

data class SelectHotBean(
    val content: String,
    val count: Int,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val page: Any,
    val remove: Boolean,
    val type: Int,
    val updateDate: String,
    val updateUser: Any
)
