/*
 * Holds one dictionary record with its nested Lists entries and mutable display fields.
 */
package com.android.baselibrary.bean

/**
 * Because isShow, isSelect and pic are constructor vars, changing them alters equals and hashCode.
 */
data class PublicDictBean(
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val label: String,
    val lists: List<Lists>,
    val name: String,
    val page: Any,
    val parentId: Int,
    val remove: Boolean,
    val sort: Any,
    val type: String,
    val updateDate: Any,
    val updateUser: Any,
    var isShow: Boolean = false,
    var isSelect: Boolean,
    var pic:String
)
