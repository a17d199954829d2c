/*
 * Delivers a details bean that may be null. error has an empty default.
 */
package com.android.baselibrary.inter

import com.android.baselibrary.bean.GoodsDetailsBean

/**
 * 商品详情请求的回调
 */
interface ShowGoodsDetails {
    fun onGoodsDetails(data: GoodsDetailsBean?)

    fun error() {}
}
