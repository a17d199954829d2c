/*
 * Shows one refund or after-sale record per row of item_refund_sale_after. For each
 * ReturnGoodsResult, convert loads the SKU picture, fills the goods and rent texts, and attaches
 * click handlers that open goods details, comment publishing or refund details, or send a
 * delete-order request. The constructor's Context is stored once in init and read by every
 * handler. The last step maps refundStatus to a label, icon and refund note.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.PublishCommentsActivity
import com.android.girlin.usercenter.RefundDetailsActivity

class RefundAndSaleAfterAdapter(context: Context, data: MutableList<ReturnGoodsResult>) : UniversalAdapter<ReturnGoodsResult>(context, data, R.layout.item_refund_sale_after) {
    /**
     * Set from the constructor argument in init; the click lambdas read it through
     * this@RefundAndSaleAfterAdapter rather than from the clicked view.
     */
    var context: Context


    /**
     * Reads goodsDetail, goods and applyRefund straight off the bean, so all three must be present
     * for each row.
     */
    override fun convert(holder: BaseViewHolder, returnGoodsBean: ReturnGoodsResult) {

        holder.getView<ImageView>(R.id.goods_img).apply {
            // Coil fades the image in and shows the test_girl mipmap if loading the checked URI
            // fails.
            load(CoilUtil.checkImgUri(returnGoodsBean.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        holder.getView<TextView>(R.id.goods_name).apply {
            text = returnGoodsBean.goods.name
            this.setOnClickListener {
                val goods = returnGoodsBean.goods
                // Both ids reach the activity as strings built by templates, so a null value would
                // arrive as the text "null".
                GoodsDataActivity2.startActivity(this@RefundAndSaleAfterAdapter.context, "${goods.id}", "${goods.categoryId}")
            }
        }

        holder.getView<TextView>(R.id.rent_period).apply {
            text = "租期：${returnGoodsBean.rentStartTime}至${returnGoodsBean.rentEndTime}"
        }
        holder.getView<TextView>(R.id.goodsAttribute).apply {
            text = "颜色：${returnGoodsBean.goodsDetail.color}  尺码：${returnGoodsBean.goodsDetail.norms}"
        }
        holder.getView<TextView>(R.id.goodsRentDays).apply {
            text = "x ${returnGoodsBean.rentDays}"
        }

        holder.getView<TextView>(R.id.refund_price).apply {
            // Shows the bare amount with no currency sign, unlike refundInfo below, which adds "¥
            // " for statuses 4 and 5.
            text = "${returnGoodsBean.applyRefund.amount}"
        }
        holder.getView<TextView>(R.id.goodsRentPrice).apply {
            text = "¥ ${returnGoodsBean.goodsDetail.rentPrice}/天"
        }
        // 取消订单
        holder.getView<TextView>(R.id.cancelOrder).apply {
            this.setOnClickListener {
                // Only sends the request for this row's id; neither the data list nor the row is
                // changed here.
                BaseRequestApi.deleteOrderById(this@RefundAndSaleAfterAdapter.context, "${returnGoodsBean.id}")
            }
        }

        // 去评价
        holder.getView<TextView>(R.id.evaluateTv).apply {
            this.setOnClickListener {

                PublishCommentsActivity.startActivity(this@RefundAndSaleAfterAdapter.context, "${returnGoodsBean.id}")
            }
        }

        // 退款详情
        holder.getView<TextView>(R.id.goods_details).apply {
            this.setOnClickListener {
                RefundDetailsActivity.startActivity(this@RefundAndSaleAfterAdapter.context, "${returnGoodsBean.id}")
            }
        }

        // The when below always writes all four of these views together, one branch per status.
        val backgroundTV = holder.getView<TextView>(R.id.orderStatus)
        val refundInfo = holder.getView<TextView>(R.id.refundInfo)
        val orderStateTV = holder.getView<TextView>(R.id.order_state)
        val stateImg = holder.getView<ImageView>(R.id.orderStateImg);
        // refundStatus is matched by its string form, so a number 4 and the text "4" both match.
        // Null becomes "null" and, like any value other than 4, 5 or 6, clears these four views.
        when ("${returnGoodsBean.refundStatus}") {
            "4" -> {
                // Statuses 4 and 5 differ only in label: both use the downplay icon and show the
                // refund amount.
                orderStateTV.setText("已退款")
                backgroundTV.setText("已退款")
                stateImg.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo.setText("¥ ${returnGoodsBean.applyRefund.amount}")
            }
            "5" -> {
                orderStateTV.setText("退款失败")
                backgroundTV.setText("退款失败")
                stateImg.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo.setText("¥ ${returnGoodsBean.applyRefund.amount}")
            }
            "6" -> {
                orderStateTV.setText("退款中")
                backgroundTV.setText("退款中")
                stateImg.setImageResource(R.mipmap.icon_refund_highlight)
                // While the refund is in progress, the highlight icon is used and the note is
                // fixed text instead of the amount.
                refundInfo.setText("将于3个工作日后返还至支付账户")
            }
            else -> {
                orderStateTV.setText("")
                backgroundTV.setText("")
                stateImg.setImageDrawable(null)
                refundInfo.setText("")
            }
        }
    }

    /**
     * The property has no initializer, so this block must assign it; it runs after the
     * UniversalAdapter constructor.
     */
    init {
        this.context = context
    }
}
