package com.android.girlin.shop.listener

import android.view.View
import com.android.baselibrary.bean.GoodsResult

/**
 * Every callback has an empty default body, so an implementer overrides only what it needs and the
 * rest do nothing.
 */
interface OnItemGoodsClickListener {
    /**
     * 点击Item
     * @param view View
     * @param position Int
     * @param cartGoodsBean GoodsResult
     */
    fun onItemGoodsClick(view: View?, position: Int, cartGoodsBean: GoodsResult){}
    /**
     * 展示颜色尺码选择框
     * @param cartGoodsBean GoodsResult
     * @param position Int
     */
    fun onShowColorAndSize(cartGoodsBean: GoodsResult, position: Int){}
    /**
     * 选择时间
     * @param cartGoodsBean GoodsResult
     * @param position Int
     */
    fun onSelectDate(cartGoodsBean: GoodsResult, position: Int){}

    /**
     * 删除回调
     */
    fun deleteGoodsCallBack(){}

    /**
     * 移动到收藏
     */
    fun moveCollect(){}

    /**
     * 查看同类
     */
    fun similarity(){}

    /**
     * 删除
     */
    fun deleteGoods(){}
}
