/*
 * Mutable holder for one rental order, with every field defaulted so it can be built empty and
 * filled later.
 */
package com.android.baselibrary.bean

class BuyOrderBean {

    var orderId = ""
    var goodsDetailId = ""
    var goodsName = ""
    var rentStartTime = ""
    var rentEndTime = ""
    var goodsRentDays = 0
    var goodsPriceForDay = 0.0
    var deposit = 0.0
    var skuDiscount = 0
    var goodsColor = ""
    /**
     * Unlike the daily price and deposit, the total price is kept as a string.
     */
    var goodsTotalPrice = ""
    var skuPic = ""
}
