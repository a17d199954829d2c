package com.android.baselibrary.bean

// 商品详情
data class ReturnGoodsDetail(
    val color: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Any,
    val deposit: Double,
    val goods: Any,
    val goodsId: Long,
    val id: Long,
    val memberRentPrice: Any,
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
