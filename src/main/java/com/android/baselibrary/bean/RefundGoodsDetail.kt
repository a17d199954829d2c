/*
 * Carries one goods record's descriptive fields, prices and stock as read-only values, with
 * equality and copying generated from all of them.
 */
package com.android.baselibrary.bean

/**
 * No parameter has a default value, so every field must be supplied when constructing it.
 */
data class RefundGoodsDetail(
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
    val page: Any,
    val premium: Int,
    val price: Double,
    val remove: Boolean,
    val rentPrice: Double,
    val skuPic: String,
    val stock: Int,
    val updateDate: Any,
    val updateUser: Any
)
