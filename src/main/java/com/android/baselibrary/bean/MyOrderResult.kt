/*
 * Holds the fields of one order as constructor properties: identifiers, prices and amounts, the
 * rental period, logistics and return details, and state strings, plus nested goods, goods-detail
 * and trade objects. It defines no methods beyond those a data class generates.
 */
package com.android.baselibrary.bean

/**
 * Every property, including the var ones such as check, evaluate and orderType, feeds the
 * generated equals, hashCode, toString and copy. Changing a var after the instance is stored in a
 * hash-based set, or used as a map key, changes its hash, and it can then no longer be found. Only
 * check has a default (false), so every other argument must be passed. copy duplicates the top
 * level only, so goods, goodsDetail and trade stay shared between copies.
 */
data class MyOrderResult(
    val alipayOrderStatus: String,
    val alipayTradeNo: String,
    val bayOutPrice: Double,
    val buyPrice: Double,
    val buyerId: String,
    val canBuy: Boolean,
    val cencelCause: String,
    val contractId: Any,
    val coupon: Any,
    val couponId: Any,
    val couponName: String,
    val couponNum: Double,
    val coupons: Any,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val deductMoney: Any,
    val deposit: Double,
    val detail: String,
    val details: Any,
    val email: String,
    var evaluate: Boolean,
    val fastMail: String,
    val freeDeposit: Int,
    var orderType: Int,

    val goods: MyOrderGoods,
    val goodsContent: String,
    val goodsDetail: MyOrderGoodsDetail,
    val goodsDetailId: Long,
    var logisticsIcon: String,
    val goodsId: Long,
    val id: Long,
    val localIP: Any,
    val marketPrice: Double,
    val materialId: String,
    val name: Any,
    val num: Int,
    val orderDetailIds: Long,
    val orderEvaluate: Any,
    val orderRemarks: String,
    val page: Any,
    val parentId: Long,
    val pay: Int,
    val payType: Any,
    val price: Double,
    val priceOfSplit: Double,
    val productSnapshot: String,
    val protect: Float,
    val rebackRemarks: String,
    val receiveTime: Any,
    val relet: Boolean,
    val remove: Boolean,
    val rentDays: Int,
    val rentEndTime: String,
    val rentStartTime: String,
    val returnTime: Any,
    val returnWuliuName: String,
    val returnWuliuNumber: String,
    val sendTime: Any,
    val splitNum: Int,
    val stageState: String,
    val state: String,
    val takeTime: Any,
    val unitPrice: Double,
    val updateDate: String,
    val updateUser: Any,
    val userAddress: Any,
    val userAddressId: Long,
    val userId: Long,
    val userName: String,
    val userPhone: String,
    val wuliuName: String,
    val wuliuNumber: String,
    val yidunFraction: String,
    var check: Boolean = false,
    var subState: String,

    var freightInsurance: Double,   // 运费险

    var actualAmount: Double,   // 订单实际金额

    var totalAmount: Double,    // 订单总金额
    var surplusRentDays: String,    // 剩余租期
    var refundAmount: String,    // 正在退款金额
    var liquidated: String,    // 赔偿金金额
    var expectSendTime: String,     // 预计发货时间范围
    var trade: MyOrderTrade,
    var integralDeductAmount: Double
)
