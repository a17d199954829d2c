/*
 * Holds one stock-keeping unit's details, such as prices, rent, deposit, stock and picture. Two
 * mutable Boolean flags can be set for marking, and every other property is read-only.
 */
package com.android.baselibrary.bean

/**
 * As a data class, equals, hashCode and copy cover both flags too.
 */
data class Sku(
    val color: String,//颜色
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val deposit: Double,//质保金
    val goods: Any,
    val goodsId: Long,
    val id: Long,
    val model: String,
    val newAndOldDegree: String,//新旧程度
    val norms: String,//规格
    val page: Any,
    val premium: Double,//溢价
    val price: Double,//售价
    val remove: Boolean,
    val rentPrice: Double,//租金
    val skuPic: String,//图片
    val stock: Int,
    val updateDate: String,
    val updateUser: Any,
    //可用于标记
    var isSizePressed: Boolean,
    //可用于标记
    var isPressed: Boolean
)
