/*
 * Holds one record with its amounts, status codes, rent start and end times and a nested
 * ReturnGoodsOrder, all as read-only properties.
 */
package com.android.baselibrary.bean

/**
 * Every property is val and non-null, so copy() is the way to change a value, and equals and
 * hashCode span all 23 properties.
 */
data class Result(
    val amount: Double,
    val auditStatus: Int,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val order: ReturnGoodsOrder,
    val orderId: Long,
    val orderStatus: Int,
    val orderType: Int,
    val page: Any,
    val phone: String,
    val pics: Any,
    val reMarks: String,
    val reason: String,
    val remove: Boolean,
    val rentEndTime: String,
    val rentStartTime: String,
    val updateDate: Any,
    val updateUser: Any,
    val useDays: Int,
    val userAmount: Double
)
