/*
 * Holds one evaluation record as an immutable value: its text, grade, picture list, poster name
 * and head picture, and the ids tying it to goods and users.
 */
package com.android.baselibrary.bean

/**
 * Fields declared as Any accept values of any non-null type, and equals, hashCode and copy come
 * from the data class.
 */
data class OrderEvaluate(
    val browseCount: Int,
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Long,
    val grade: Int,
    val name: String,
    val headPic: String,
    val id: Long,
    val `order`: Any,
    val orderId: Any,
    val page: Any,
    val pics: List<String>,
    val `public`: Boolean,
    val remove: Boolean,
    val type: Int,
    val updateDate: Any,
    val updateUser: Any
)
