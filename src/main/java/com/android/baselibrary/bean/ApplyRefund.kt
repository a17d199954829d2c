/*
 * Holds one refund record: amount, order id and status, reason, remarks, phone, pictures and
 * creation and update fields.
 */
package com.android.baselibrary.bean

/**
 * Unlike ApplyRefund_, createUser and currentUserId are Long here, so both must be whole numbers.
 */
data class ApplyRefund(
    val amount: Double,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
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
