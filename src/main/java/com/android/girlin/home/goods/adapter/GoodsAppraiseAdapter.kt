/*
 * Binds OrderEvaluate reviews into goods_appraise_item rows with reviewer name, formatted creation
 * time, content text and a rounded head picture. Unlike GoodsAllCommentsAdapter, it sets no rating
 * and no picture grid.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.OrderEvaluate
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class GoodsAppraiseAdapter(context: Context, data: MutableList<OrderEvaluate>) :
    UniversalAdapter<OrderEvaluate>(context, data, R.layout.goods_appraise_item) {

    private var mContext = context

    override fun convert(mHolder: BaseViewHolder, mData: OrderEvaluate) {
        val title = mHolder.getView(R.id.goodsAppraiseItemTitle) as TextView
        val time = mHolder.getView(R.id.goodsAppraiseItemTime) as TextView
        val con = mHolder.getView(R.id.goodsAppraiseItemCon) as TextView
        val rv = mHolder.getView(R.id.goodsAppraiseItemRv) as RecyclerView
        val icon = mHolder.getView(R.id.goodsAppraiseItemIcon) as QMUIRadiusImageView2
        title.text = mData.name
        // TimeUtil.parseTime turns createDate into display text.
        time.text = TimeUtil.parseTime(mData.createDate)
        con.text = mData.content
        // Loads through the imageLoader from UniversalAdapter; a failed load shows icon_head_nomo.
        icon.load(CoilUtil.checkImgUri(mData.headPic), imageLoader) {
            error(R.mipmap.icon_head_nomo)
        }

    }

}
