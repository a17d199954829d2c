/*
 * Fills item_new_appeal rows from a read-only list of ReturnGoodsResult, with the same fields as
 * the apply mode of the other appeal adapters but no mode switch. Every row is labelled "申请", and
 * a tap opens OrderComplaintApplyActivity with that record's id. Views are fetched as nullable and
 * reached through safe calls, so an id that the row layout lacks is skipped rather than causing a
 * crash.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.imageLoader
import coil.request.ImageRequest

import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.usercenter.OrderComplaintApplyActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class NewAppealAdapter2(
    context: Context,
    list: List<ReturnGoodsResult>
) :
    BaseAdapter<ReturnGoodsResult>(list, R.layout.item_new_appeal) {
    var context: Context = context

    override fun onBindView(
        holder: BaseViewHolder,
        item: ReturnGoodsResult,
        position: Int
    ) {
        super.onBindView(holder, item, position)
        val view = holder.getView(R.id.return_tv) as TextView?
        (holder.getView(R.id.imageView) as ImageView?)?.let {
            val url:String= CoilUtil.checkImgUri(item.goodsDetail.skuPic)
            it.context.imageLoader.enqueue(
                ImageRequest.Builder(it.context)
                    .data(url)
                    .target(it).crossfade(true).error(R.mipmap.test_girl).build()
            )
        }
        (holder.getView(R.id.name) as TextView?)?.text = item.goods.name
        (holder.getView(R.id.time) as TextView?)?.text =
            "租期：" + item.rentStartTime + "至" + item.rentEndTime
        (holder.getView(R.id.colorSize) as TextView?)?.text =
            "颜色：" + item.goodsDetail.color + "  尺码：" + item.goodsDetail.norms
        (holder.getView(R.id.paymentsGoods) as TextView?)?.text = "实付： ¥" + item.actualAmount
        (holder.getView(R.id.rent_price) as TextView?)?.text = "¥ " + item.goodsDetail.rentPrice + "/ 天"
        (holder.getView(R.id.frequency) as TextView?)?.text = "x " + item.rentDays
        if (view != null) {
            view.text = "申请"
        }

        if (view != null) {
            view.setOnClickListener(View.OnClickListener {
                OrderComplaintApplyActivity.startActivity(
                    context,
                    item.id.toString()
                )
            })
        }
    }

}
