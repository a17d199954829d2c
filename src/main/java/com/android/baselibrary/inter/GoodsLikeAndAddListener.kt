/*
 * Card callbacks. onCardLikeClick maps a card to onLikeClick: collectId "c9" passes true and "c9",
 * while null or empty passes false and goodsId.toString().
 */
package com.android.baselibrary.inter

/**
 * 商品卡片上的喜欢与加入购物车
 */
interface GoodsLikeAndAddListener {
    fun onLikeClick(position: Int, isCollect: Boolean, id: String)

    fun onAddGoods(position: Int, id: String)
}

/**
 * 卡片上的喜欢：有收藏 id 即已收藏，传收藏 id，否则传商品 id
 */
fun GoodsLikeAndAddListener.onCardLikeClick(position: Int, collectId: String?, goodsId: Any) =
    onLikeClick(position, !collectId.isNullOrEmpty(), collectId.orEmpty().ifEmpty { goodsId.toString() })
