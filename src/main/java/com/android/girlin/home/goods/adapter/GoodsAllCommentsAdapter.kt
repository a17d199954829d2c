/*
 * Binds OrderEvaluate reviews into goods_all_comment_item rows: reviewer name, content, formatted
 * creation time, a star rating taken from grade and a rounded head picture. Each row also holds a
 * nested RecyclerView that shows the review's pics in a three-column grid through
 * GoodsAppraiseImageAdapter, built again on each bind.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.OrderEvaluate
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class GoodsAllCommentsAdapter(context: Context, data: MutableList<OrderEvaluate>) :
    UniversalAdapter<OrderEvaluate>(context, data, R.layout.goods_all_comment_item) {

    /**
     * Kept so the nested grid and its image adapter are built with the same Context as this
     * adapter.
     */
    private var mContext = context

    override fun convert(mHolder: BaseViewHolder, mData: OrderEvaluate) {
        val title = mHolder.getView(R.id.goodsCommentsItemTitle) as TextView
        val time = mHolder.getView(R.id.goodsCommentsItemTime) as TextView
        val con = mHolder.getView(R.id.goodsCommentsItemCon) as TextView
        val rv = mHolder.getView(R.id.goodsCommentsItemRv) as RecyclerView
        val ratingBar = mHolder.getView(R.id.goodsCommentsItemRatingBar) as RatingBar
        val icon = mHolder.getView(R.id.goodsCommentsItemIcon) as QMUIRadiusImageView2
        title.text = mData.name
        con.text = mData.content
        val grade = mData.grade
        val createDate = mData.createDate
        time.text = TimeUtil.parseTime(createDate)
        // RatingBar takes a Float, so grade is converted; for example, a grade of 4 becomes a
        // rating of 4.0.
        ratingBar.rating = grade.toFloat()
        // Loads through the imageLoader of the base adapter; a failed load shows icon_head_nomo.
        icon.load(CoilUtil.checkImgUri(mData.headPic), imageLoader) {
            error(R.mipmap.icon_head_nomo)
        }
        val pics = mData.pics
        // The photo grid is only configured when pics is non-null and has at least one entry.
        // Otherwise rv keeps its current layout manager and its adapter is cleared.
        if (pics != null && pics.size > 0) {
            // A new layout manager and adapter are set on every bind because a recycled row may
            // still hold another review's pictures.
            rv.layoutManager = GridLayoutManager(mContext, 3)
            rv.adapter = GoodsAppraiseImageAdapter(mContext, pics)
        } else {
            rv.adapter = null
        }
    }
}
