/*
 * Details of one goods SKU: sale, rent and deposit prices, stock, picture, condition and audit
 * dates. Fields typed Any accept a value of any type.
 */
package com.android.girlin.bean

data class GoodsDetail(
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
