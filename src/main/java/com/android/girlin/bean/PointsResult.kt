/*
 * Holds one points record as immutable data, where integral is an Int count and several fields
 * stay typed Any.
 */
package com.android.girlin.bean

data class PointsResult(
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Any,
    val id: Long,
    val integral: Int,
    val label: String,
    val name: String,
    val page: Any,
    val remove: Boolean,
    val type: Int,
    val updateDate: Any,
    val updateUser: Any
)
