/*
 * Holds one coupon record as a data class: amounts, validity strings, status and user ids. Its
 * generated equals, hashCode and copy cover every constructor property.
 */
package com.android.baselibrary.bean

/**
 * Only get, id, pic and isGet can be reassigned, and isGet alone may be null; the fields typed Any
 * accept values of any type.
 */
data class Coupon(
    val couponAmount: Double,
    val couponEnd: String,
    val couponName: String,
    val couponNum: Double,
    val couponStart: String,
    val couponStatus: Int,
    val couponValid: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    var get: Any,
    val goodsIds: Any,
    var id: Long,
    var pic: String,
    val ids: Any,
    var isGet: Long?,
    val lastStage: Any,
    val minPurchase: Double,
    val page: Any,
    val ranges: String,
    val remove: Boolean,
    val type: String,
    val typeOfOffer: String,
    val updateDate: Any,
    val updateUser: Any,
    val use: Boolean,
    val userId: Long
)
