package com.android.baselibrary.bean

/**
 * 订单交易记录
 */
data class MyOrderTrade(
    val adapayId: String,
    val companyId: Any,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val orderIds: String,
    val page: Any,
    val payAmt: Double,
    val payType: String,
    val remove: Boolean,
    val state: String,
    val tradeNo: String,
    val type: String,
    val updateDate: Any,
    val updateUser: Any
)
