/*
 * Immutable record of one home-page item. Several fields are typed Any, so whoever reads them has
 * to determine their actual shape.
 */
package com.android.girlin.home.bean

data class HomeMainBean(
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
    val page: Int,
    val picture: String,
    val content: String,
    val pid: Long,
    val remove: Boolean,
    val type: Boolean,
    val updateDate: String,
    val updateUser: Long
)
