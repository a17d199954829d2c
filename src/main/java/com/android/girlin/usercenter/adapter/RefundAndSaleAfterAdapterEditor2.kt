/*
 * Binds one refund or after-sales record per list row. It fills the product image, name, rent
 * period, colour and size, rent days, refund amount and daily price from the record's nested
 * order. Taps on the name, cancel, evaluate and details views are wired to screen launches or an
 * order request. Last, four status views are set from the order's refund status and sub-state.
 * Every value comes from the Result passed in, so each bind rewrites the row's texts and listeners
 * from that record alone.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.bean.Result
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.PublishCommentsActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * The context is kept so that click listeners created during binding can start screens or send
 * requests. The layout id is handed to BaseAdapter together with the data list.
 */
class RefundAndSaleAfterAdapterEditor2(
        var context: Context, data: MutableList<Result>)
    : BaseAdapter<Result>(data, R.layout.item_refund_sale_after) {
    override fun onBindView(holder: BaseViewHolder, returnGoodsBean: Result, position: Int) {
        super.onBindView(holder, returnGoodsBean, position)
        // Each view lookup goes through ?.let, so a layout without one of these ids skips that
        // field instead of failing.
        holder.getView<ImageView>(R.id.goodsImg)?.let { img ->
            CoilUtil.checkImgUri(returnGoodsBean.order.goodsDetail.skuPic).let {
                img.load(it) {
                    crossfade(true)
                    // When the image load fails, the placeholder mipmap is shown instead.
                    error(R.mipmap.test_girl)
                }
            }

        }
        holder.getView<TextView>(R.id.goodsName)?.let {
            it.text = returnGoodsBean.order.goods.name
        }
        // The same name view also gets a click listener, which opens the goods page with the goods
        // id and category id converted to strings.
        holder.getView<TextView>(R.id.goodsName)?.let {
            it.setOnClickListener {
                var goodsBean = returnGoodsBean.order.goods
                GoodsDataActivity2.startActivity(context, goodsBean.id.toString(), goodsBean.categoryId.toString())
            }
        }
        holder.getView<TextView>(R.id.rentTime)?.let {
            // Start and end times are shown exactly as received, joined by 至; no formatting is
            // applied here.
            it.text = "租期：${returnGoodsBean.order.rentStartTime}至${returnGoodsBean.order.rentEndTime}"
        }
        holder.getView<TextView>(R.id.colorNorms)?.let {
            it.text = "颜色：${returnGoodsBean.order.goodsDetail.color}  尺码：${returnGoodsBean.order.goodsDetail.norms}"
        }
        holder.getView<TextView>(R.id.goodsRentDays)?.let {
            it.text = "x ${returnGoodsBean.order.rentDays}"
        }
        holder.getView<TextView>(R.id.refund_price)?.let {
            // The amount is shown here with no currency sign, unlike refundInfo in the "4" and "5"
            // cases below.
            it.text = "${returnGoodsBean.amount}"
        }
        holder.getView<TextView>(R.id.goodsRentPrice)?.let {
            it.text = "¥ ${returnGoodsBean.order.goodsDetail.rentPrice}/天"
        }
        holder.getView<TextView>(R.id.cancelOrder)?.let {
            it.setOnClickListener {
                // Tapping cancel sends a delete request for this order's id through
                // BaseRequestApi; the list itself is not changed by this adapter.
                BaseRequestApi.deleteOrderById(context, returnGoodsBean.order.id.toString())
            }
        }
        holder.getView<TextView>(R.id.evaluateTv)?.let {
            it.setOnClickListener {
                PublishCommentsActivity.startActivity(context, returnGoodsBean.order.id.toString())
            }
        }


        holder.getView<TextView>(R.id.goods_details)?.let {
            it.setOnClickListener {
                AfterSalesDetailsActivity.startActivity(context, returnGoodsBean.order.id.toString())
            }
        }

        // Every branch of the when below writes all four of these views, so none of them keeps a
        // value from an earlier bind of the same holder.
        var orderState = holder.getView<TextView>(R.id.stateTv)
        var refundInfo = holder.getView<TextView>(R.id.refundInfo)
        var orderStateTv = holder.getView<TextView>(R.id.order_state)
        var orderStateImg = holder.getView<ImageView>(R.id.orderStateImg)



        // refundStatus is compared as a string. Only "6", "4" and "5" set the four state views;
        // any other status clears them.
        when (returnGoodsBean.order.refundStatus.toString()) {
            "6" ->{
                //退货信息
                when (returnGoodsBean.order.subState) {
                    "0" -> {
                        // Sub-state "0" under status "6" means the refund is under review. Any
                        // sub-state other than 0, 1, 8 or 9 falls to the else branch, which shows
                        // the same review text but a three-working-day return message.
                        orderStateTv?.text = "退款审核中"
                        orderState?.text = "退款审核中"
                        orderStateImg?.setImageResource(R.mipmap.icon_refund_highlight)
                        refundInfo?.text = "请耐心等待"
                    }
                    "1" -> {
                        orderStateTv?.text = "退款审核不通过"
                        orderState?.text = "退款审核不通过"
                        orderStateImg?.setImageResource(R.mipmap.icon_refund_highlight)
                        // A rejected review leaves refundInfo empty.
                        refundInfo?.text = ""
                    }
                    "8" -> {
                        orderStateTv?.text = "退货审核中"
                        orderState?.text = "退货审核中"
                        orderStateImg?.setImageResource(R.mipmap.icon_refund_highlight)
                        refundInfo?.text = "请耐心等待"
                    }
                    "9" -> {
                        orderStateTv?.text = "退货审核通过"
                        orderState?.text = "退货审核通过"
                        orderStateImg?.setImageResource(R.mipmap.icon_refund_highlight)
                        refundInfo?.text = "请及时填写单号"
                    }
                    else -> {
                        orderStateTv?.text = "退款审核中"
                        orderState?.text = "退款审核中"
                        orderStateImg?.setImageResource(R.mipmap.icon_refund_highlight)
                        refundInfo?.text = "将于3个工作日后返还至支付账户"
                    }
                }
            }
            "4" -> {
                orderStateTv?.text = "已退款"
                orderState?.text = "已退款"
                // Statuses "4" (refunded) and "5" (failed) both use the downplay icon and put the
                // amount with ¥ in refundInfo; for example, an amount of 99 shows as "¥ 99".
                orderStateImg?.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo?.text = "¥ ${returnGoodsBean.amount}"
            }
            "5" -> {
                orderStateTv?.text = "退款失败"
                orderState?.text = "退款失败"
                orderStateImg?.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo?.text = "¥ ${returnGoodsBean.amount}"
            }
            else -> {
                orderStateTv?.text = ""
                orderState?.text = ""
                // For unknown statuses the drawable is cleared rather than replaced, so the image
                // shows nothing.
                orderStateImg?.setImageDrawable(null)
                refundInfo?.text = ""
            }

        }
    }

}
