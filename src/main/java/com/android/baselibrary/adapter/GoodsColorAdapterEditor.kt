/*
 * Renders each Sku's color as a selectable chip whose look follows isPressed. The adapter only
 * reads that flag; whatever toggles it must rebind the list before the chip changes.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Sku

/**
 * 商品详情颜色规格
 */
class GoodsColorAdapterEditor constructor(context: Context,data: MutableList<Sku>):
    UniversalAdapter<Sku>(context,data, R.layout.goods_size_item){
    override fun convert(mHolder: BaseViewHolder, mData: Sku) {
        val goodsColorTv=mHolder.getView<TextView>(R.id.goodsSizeItemTv)
        goodsColorTv.text=mData.color
        // Pressed shows white text on the black background; otherwise black text on the search
        // background.
        if (mData.isPressed) {
            goodsColorTv.setBackgroundResource(R.drawable.goods_black_bg)
            goodsColorTv.setTextColor(Color.WHITE)
        } else {
            goodsColorTv.setBackgroundResource(R.drawable.home_search_bg)
            goodsColorTv.setTextColor(Color.BLACK)
        }
    }

}
