package com.android.baselibrary.inter

/**
 * 商品卡片上的喜欢与加入购物车
 */
interface GoodsLikeAndAddListener {
    fun onLikeClick(position: Int, isCollect: Boolean, id: String)

    fun onAddGoods(position: Int, id: String)
}
