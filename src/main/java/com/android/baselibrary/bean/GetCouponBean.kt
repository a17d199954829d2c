/*
 * Immutable coupon record. Several fields are typed Any, so they accept a value of any non-null
 * type, while the id fields are strictly Long and use is a Boolean.
 */
package com.android.baselibrary.bean

data class GetCouponBean(
    val couponAmount: Any,
    val couponId: Long,
    val couponIds: Any,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val remove: Any,
    val updateDate: Any,
    val updateUser: Any,
    val use: Boolean,
    val userId: Long
)
