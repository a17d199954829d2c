/*
 * Holds the same twenty-one fields as GoodsDetail, but deposit, price and rentPrice are Double, so
 * fractional amounts fit.
 */
package com.android.girlin.usercenter.bean

/**
 * Premium and stock stay Int, and as a data class, equality and copy cover every constructor
 * field.
 */
data class GoodsDetail_(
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
    val updateDate: String,
    val updateUser: Any
)
