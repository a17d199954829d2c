/*
 * Fills item_to_be_rating rows for UnResult orders that wait for a review; UniversalAdapter calls
 * convert once per item. A tap on the goods area opens the goods page with the goods id and
 * category id. A tap on the rate button opens PublishCommentsActivity with the order id. The
 * numeric state code is turned into a status label.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.PublishCommentsActivity
import com.android.girlin.usercenter.bean.UnResult

class TobeRatingAdapter(context : Context, data : MutableList<UnResult>): UniversalAdapter<UnResult>(context, data, R.layout.item_to_be_rating)
{
    /**
     * Keeps the constructor context so click listeners can start activities.
     */
    var mContext : Context = context

    override fun convert(holder: BaseViewHolder, tobeRatingBean: UnResult) {
        // Items without goodsDetail return before any view is set, because the picture, color and
        // price all read from it.
        if (tobeRatingBean.goodsDetail == null) return
        holder.getView<TextView>(R.id.goods_text).text = tobeRatingBean.goods.name

        holder.getView<ImageView>(R.id.toBeImg).load(CoilUtil.checkImgUri(tobeRatingBean.goodsDetail.skuPic)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        holder.getView<LinearLayout>(R.id.goods_ll).setOnClickListener {
            val goods = tobeRatingBean.goods
            GoodsDataActivity2.startActivity(mContext,goods.id.toString(),goods.categoryId.toString())
        }
        val goodsStatus = holder.getView<TextView>(R.id.goodsStatus)
        // state is matched as a string from "0" to "15"; for example "9" shows 租用中. Any value
        // outside these cases leaves the status text unchanged.
        when (tobeRatingBean.state)
        {
            "0" -> goodsStatus.text = "审核通过"
            "1" -> goodsStatus.text = "待付款"
            "2" -> goodsStatus.text = "审核未通过"
            "3" -> goodsStatus.text = "用户取消"
            "4" -> goodsStatus.text = "金额冻结"
            "5" -> goodsStatus.text = "超时支付关闭订单"
            "6" -> goodsStatus.text = "超时发货关闭订单"
            "7" -> goodsStatus.text = "待发货"
            "8" -> goodsStatus.text = "待确认收货"
            "9" -> goodsStatus.text = "租用中"
            "10" -> goodsStatus.text = "待结算"
            "11" -> goodsStatus.text = "结算待支付"
            "12" -> goodsStatus.text = "订单完成"
            "13" -> goodsStatus.text = "续租中"
            "14" -> goodsStatus.text = "待审核"
            "15" -> goodsStatus.text = "待归还"
        }


        holder.getView<TextView>(R.id.goods_color).text = "颜色：" + tobeRatingBean.goodsDetail.color
        // Joins the values into one string, so rentPrice 20 gives "¥20/ 天".
        holder.getView<TextView>(R.id.goods_price).text = "¥" + tobeRatingBean.goodsDetail.rentPrice + "/ 天"
        holder.getView<TextView>(R.id.goodsNum).text = "x " + tobeRatingBean.rentDays
        holder.getView<TextView>(R.id.datetime).text = "租期：" + tobeRatingBean.rentStartTime + "至" + tobeRatingBean.rentEndTime
        // surplusRentDays is joined into the text, so 3 gives "租期剩余3天".
        holder.getView<TextView>(R.id.goodsSurplus).text = "租期剩余" + tobeRatingBean.surplusRentDays + "天"

        holder.getView<TextView>(R.id.toBeRateTv).setOnClickListener {
            // Passes the order's own id, not the goods id, to the comment screen.
            PublishCommentsActivity.startActivity(mContext,tobeRatingBean.id.toString())
        }
    }


}
