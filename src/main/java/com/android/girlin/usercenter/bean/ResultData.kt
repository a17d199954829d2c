/*
 * Holds one record linked to a goods item by goodsId and nested Goods, with pricing, stock and
 * create/update audit fields.
 */
package com.android.girlin.usercenter.bean

/**
 * Price is Double but deposit and rentPrice are Float, so mixing them widens to Double.
 */
data class ResultData(
        val color: String,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Any,
        val dataCode: Any,
        val deposit: Float,
        val goods: Goods,
        val goodsId: Long,
        val id: Long,
        val model: String,
        val newAndOldDegree: String,
        val norms: String,
        val page: Any,
        val premium: Int,
        val price: Double,
        val remove: Boolean,
        val rentPrice: Float,
        val skuPic: String,
        val stock: Int,
        val updateDate: String,
        val updateUser: Any
)
