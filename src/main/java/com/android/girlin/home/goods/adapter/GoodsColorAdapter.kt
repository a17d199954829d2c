/*
 * Binds each ColorBean into a color swatch row. The bean's color field is loaded as an image into
 * the row's ImageView, with a placeholder shown until it arrives. The row's background then
 * switches between a selected and an unselected drawable according to isSelect.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ColorBean
import com.android.girlin.R

class GoodsColorAdapter(
    context: Context,
    data: MutableList<ColorBean>
) :

    UniversalAdapter<ColorBean>(context, data, R.layout.goods_color_click_item) {

    override fun convert(mHolder: BaseViewHolder, mData: ColorBean) {


        val colorIv = mHolder.getView<ImageView>(R.id.goodsColorItemIv)!!
        val colorBg = mHolder.getView<LinearLayout>(R.id.goodsColorItemBg)!!

        val imgUrl = mData.color

        //加载图片
        imageLoader.enqueue(
            ImageRequest.Builder(colorIv.context)
                .data(imgUrl)
                .target(colorIv as ImageView)
                .crossfade(true)
                .placeholder(R.drawable.home_search_bg) //占位图
                .build()
        )

        // Both branches set a background, so a recycled row never keeps the selected look of the
        // bean it showed before.
        if (mData.isSelect) {
            colorBg.setBackgroundResource(R.drawable.goods_color_click)
        } else {
            colorBg.setBackgroundResource(R.drawable.goods_color_unclick)
        }
    }

}
