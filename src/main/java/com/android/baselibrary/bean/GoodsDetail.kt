/*
 * Holds one goods record with sale, rent, deposit and premium prices, stock, state and audit
 * fields, all mutable.
 */
package com.android.baselibrary.bean

/**
 * Equality and copy cover every property; Any-typed fields accept any non-null value.
 */
data class GoodsDetail(
    var color: String,
    var createDate: String,
    var createUser: Long,
    var currentUserId: Any,
    var dataCode: Any,
    var deposit: Double,
    var goodsId: Long,
    var id: Long,
    var model: String,
    var newAndOldDegree: String,
    var norms: String,
    var page: Any,
    var premium: Double,
    var price: Double,
    var remove: Boolean,
    var rentPrice: Double,
    var skuPic: String,
    var stock: Int,
    var state: Int,
    var updateDate: String,
    var updateUser: Any
)
