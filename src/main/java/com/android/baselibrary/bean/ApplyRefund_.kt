/*
 * Holds the same refund fields as ApplyRefund, with looser types for two of them.
 */
package com.android.baselibrary.bean

/**
 * Here createUser and currentUserId are Any, so each takes any non-null value.
 */
data class ApplyRefund_(
    val amount: Double,
    val createDate: String,
    val createUser: Any,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val orderId: Long,
    val orderStatus: Int,
    val page: Any,
    val phone: String,
    val pics: Any,
    val reMarks: String,
    val reason: String,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any
)
