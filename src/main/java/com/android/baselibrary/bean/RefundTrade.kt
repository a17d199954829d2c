/*
 * Holds one refund trade record as a data class; every property is read-only except tradeDate,
 * which can be reassigned after construction.
 */
package com.android.baselibrary.bean

/**
 * Properties typed Any accept any value but null, and none of the properties here is nullable.
 */
data class RefundTrade(
    val adapayId: String,
    val companyId: Any,
    val createDate: String,
    val createUser: Any,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val orderIds: String,
    val page: Any,
    val payAmt: Double,
    val payType: String,
    val remove: Boolean,
    val returnType: Int,
    val state: String,
    val tradeNo: String,
    val type: String,
    val updateDate: Any,
    val updateUser: Any,
    var tradeDate:String
)
