/*
 * Immutable payment trade record holding amount, pay type, state and order ids kept in one string;
 * the data class generates equality, hashing and copy.
 */
package com.android.baselibrary.bean

data class Trade(
    val adapayId: String,
    val companyId: Long,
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
