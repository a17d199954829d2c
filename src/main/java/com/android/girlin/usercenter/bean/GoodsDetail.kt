/*
 * Immutable holder for one goods record: colour, model, condition, stock, picture, creator and
 * update info, with deposit, premium, price and rentPrice all as whole numbers (Int).
 */
package com.android.girlin.usercenter.bean

/**
 * Being a data class, equality, hashCode, toString and copy cover all twenty-one constructor
 * fields, and the fields typed Any accept values of any type.
 */
data class GoodsDetail(
    val color: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val deposit: Int,
    val goods: Any,
    val goodsId: Long,
    val id: Long,
    val model: String,
    val newAndOldDegree: String,
    val norms: String,
    val page: Any,
    val premium: Int,
    val price: Int,
    val remove: Boolean,
    val rentPrice: Int,
    val skuPic: String,
    val stock: Int,
    val updateDate: String,
    val updateUser: Any
)
