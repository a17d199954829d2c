/*
 * Models one goods record; as a data class it derives equals, hashCode, copy and toString from
 * every constructor property, including the nested GoodsDetail.
 */
package com.android.baselibrary.bean

/**
 * No parameter has a default, and the Any-typed ones reject null.
 */
data class GoodsResult(
    var companyId: Any,
    var cover: String,
    var createDate: String,
    var createUser: Long,
    var currentUserId: Any,
    var dataCode: Any,
    var goodsContent: String,
    var goodsDetail: GoodsDetail,
    var goodsDetailId: Long,
    var goodsId: String,
    val categoryId: Long,
    val categoryTwoId: String,
    val startRentDays:Int,
    var id: Long,
    var num: Int,
    var page: Any,
    var price: Double,
    var remove: Boolean,
    var rentDays: Int,
    var rentEndTime: String,
    var rentStartTime: String,
    var updateDate: Any,
    var updateUser: Any,
    var check: Boolean,
    var  collectId:String
)
