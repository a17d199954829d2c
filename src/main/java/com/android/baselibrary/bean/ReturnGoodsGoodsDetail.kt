/*
 * Holds one immutable record of goods fields; as a data class it compares, copies and prints by
 * all its properties, so changing any field changes equality.
 */
package com.android.baselibrary.bean

data class ReturnGoodsGoodsDetail(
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
