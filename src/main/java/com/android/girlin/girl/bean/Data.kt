/*
 * Holds one record as an immutable value, and FansListBean carries a list of these in its data
 * field.
 */
package com.android.girlin.girl.bean

/**
 * Nearly every property is typed Any, so callers must check or cast before use. Only createUser
 * (Long) and follow (Follow) have fixed types.
 */
data class Data(
    val age: Any,
    val alipayUserId: Any,
    val birth: Any,
    val code: Any,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val email: Any,
    val fancy: Any,
    val follow: Follow,
    val goodsId: Any,
    val headPic: Any,
    val id: Any,
    val idcard: Any,
    val mobile: Any,
    val name: Any,
    val page: Any,
    val phone: Any,
    val praise: Any,
    val really: Any,
    val remove: Any,
    val status: Any,
    val type: Any,
    val updateDate: Any,
    val updateUser: Any,
    val userBehindImage: Any,
    val userFrontImage: Any,
    val username: Any,
    val wxUserId: Any
)
