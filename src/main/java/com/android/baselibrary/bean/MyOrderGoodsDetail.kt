/*
 * Holds one item record with its price, rent price, deposit, stock and picture, plus creation and
 * update stamps, all as read-only properties.
 */
package com.android.baselibrary.bean

/**
 * Fields typed Any take any value but null, since Any is non-nullable in Kotlin.
 */
data class MyOrderGoodsDetail(
    val color: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val deposit: Double,
    val goods: Any,
    val goodsId: Long,
    val id: Long,
    val model: String,
    val newAndOldDegree: String,
    val norms: String,
    val page: Page,
    val premium: Int,
    val price: Double,
    val remove: Boolean,
    val rentPrice: Double,
    val skuPic: String,
    val stock: Int,
    val updateDate: String,
    val updateUser: Int
)
