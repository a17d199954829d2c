/*
 * Holds one immutable record of payment fields; orderIds is one String rather than a list, and
 * each Any field takes a value of any non-null type.
 */
package com.android.baselibrary.bean

data class RollRequestBean(
    val adapayId: String,
    val companyId: Any,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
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
    val updateUser: Any
)
