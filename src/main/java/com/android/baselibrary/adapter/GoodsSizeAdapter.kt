/*
 * Renders each Sku's norms as a size chip whose highlight follows isSizePressed, a flag separate
 * from the isPressed used for colors. A change shows only after the row is bound again.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Sku

/**
 * 商品详情颜色/尺码
 */
class GoodsSizeAdapter constructor(context: Context,data: MutableList<Sku>):
        UniversalAdapter<Sku>(context,data, R.layout.goods_size_item){
    override fun convert(mHolder: BaseViewHolder, mData: Sku) {
        val goodsSizeTv=mHolder.getView<TextView>(R.id.goodsSizeItemTv)
        goodsSizeTv.text=mData.norms
        if (mData.isSizePressed) {
            // Selected chips use splash_bg text on button_shape; unselected chips use black text
            // on button_normal_shape.
            goodsSizeTv.setTextColor(goodsSizeTv.resources.getColor(R.color.splash_bg))
            goodsSizeTv.setBackgroundResource(R.drawable.button_shape)
        } else {
            goodsSizeTv.setTextColor(goodsSizeTv.resources.getColor(R.color.black))
            goodsSizeTv.setBackgroundResource(R.drawable.button_normal_shape)
        }
    }

}
