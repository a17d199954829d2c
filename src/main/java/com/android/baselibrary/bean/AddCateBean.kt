/*
 * Mutable record of a chosen goods SKU, holding ids, price, quantity, color, size, images and the
 * rental period.
 */
package com.android.baselibrary.bean

class AddCateBean{
    var id = ""
    var goodsId = ""
    var goodsDetailId = ""
    var goodsDetailPrice = ""
    var num = ""
    var createUser = ""
    var selectColor = ""
    var selectSize = ""
    var goodsContent = ""
    var skuPic = ""
    var cover = ""
    var rentStartTime = ""//  租赁开始时间
    var rentEndTime = ""//  租赁结束时间
    var startRentDays=0
}
