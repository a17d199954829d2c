/*
 * Holds one record's sixteen fields, several typed Any so they accept any value.
 */
package com.android.baselibrary.bean

/**
 * isShow is the only mutable field and defaults to false; it still counts in generated equals and
 * hashCode, so toggling it changes equality.
 */
data class Lists(
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Int,
    val label: String,
    val lists: Any,
    val name: String,
    val page: Any,
    val parentId: Int,
    val remove: Boolean,
    val sort: Any,
    val type: String,
    var isShow:Boolean=false,
    val updateDate: Any,
    val updateUser: Any
)
