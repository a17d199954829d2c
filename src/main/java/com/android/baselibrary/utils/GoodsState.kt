/*
 * Maps order and sub-order status codes, passed as strings, to Chinese display labels.
 */
package com.android.baselibrary.utils

/**
 * 订单与子订单状态
 */
object GoodsState {
    /**
     * Each sub-order code from "0" to "19" has a label. Any other string, including "" or " 6"
     * with a space, gets the fallback 未知 label.
     */
    fun getSubGoodsState(id: String): String {
        var subState = ""
        when (id) {
            "0" -> subState = "退款审核中"
            "1" -> subState = "退款审核不通过"
            "2" -> subState = "未发货,退款成功"
            "3" -> subState = "未发货,退款失败"
            "4" -> subState = "已发货,退款成功"
            "5" -> subState = "已发货,退款失败"
            "6" -> subState = "租用中"
            "7" -> subState = "续租中"
            "8" -> subState = "退货审核中"
            "9" -> subState = "退货审核通过"
            "10" -> subState = "退货审核不通过"
            "11" -> subState = "待寄回"
            "12" -> subState = "退货中"
            "13" -> subState = "归还中"
            "14" -> subState = "商品审核中"
            "15" -> subState = "商品审核不通过"
            "16" -> subState = "退款成功"
            "17" -> subState = "退款失败"
            "18" -> subState = "买断申请中"
            "19" -> subState = "买断"
            else -> subState = "未知"
        }
        return subState
    }

    /**
     * Order codes are sparse: only "1", "3", "5", "7", "8", "10", "12" and "15" are mapped, so "2"
     * falls through to 未知.
     */
    fun getGoodsState(id: String): String {
        var subState = ""
        when (id) {
            "1" -> subState = "待付款"
            "3" -> subState = "用户取消"
            "5" -> subState = "超时支付关闭订单"
            "7" -> subState = "待发货"
            "8" -> subState = "待收货"
            "10" -> subState = "结算中"
            "12" -> subState = "订单完成"
            "15" -> subState = "待归还"
            else -> subState = "未知"
        }
        return subState
    }

}
