/*
 * Shows each picture string of a review in a rounded image cell; GoodsAllCommentsAdapter creates
 * one for each row's three-column grid.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class GoodsAppraiseImageAdapter(context: Context, data: List<String>) :
    UniversalAdapter<String>(context, data, R.layout.goods_appraise_image_item) {

    override fun convert(mHolder: BaseViewHolder, mData: String) {
        val iv = mHolder.getView(R.id.goodsAppraiseImgItem) as QMUIRadiusImageView2
        // The string passes through CoilUtil.checkImgUri before Coil loads it; a failed load shows
        // test_img.
        iv.load(CoilUtil.checkImgUri(mData), imageLoader) {
            error(R.mipmap.test_img)
        }
    }

}
