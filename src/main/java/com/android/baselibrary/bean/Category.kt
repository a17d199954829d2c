/*
 * Holds a single category record with its parent id, label, picture and audit fields.
 */
package com.android.baselibrary.bean

/**
 * Fields typed Any accept values of any non-null type, so they carry no fixed shape.
 */
data class Category(
    val createDate: String,
    val createUser: Long,
    val creditName: String,
    val currentUserId: Long,
    val dataCode: Any,
    val delImg: Any,
    val homes: Any,
    val id: Long,
    val ids: Any,
    val label: String,
    val page: Any,
    val picture: String,
    val pid: Long,
    val remove: Boolean,
    val type: Boolean,
    val updateDate: Any,
    val updateUser: Any
)
