/*
 * Binds one Result per row of the same item_refund_sale_after layout, with the rental data read
 * from its nested order and the refund amount read from the Result itself. convert loads the SKU
 * picture, fills the goods, rent and price texts, and wires click handlers that open goods
 * details, comment publishing or refund details, or request order deletion. Every handler uses the
 * Context saved in init. The final block turns order.refundStatus into a label, icon and refund
 * note.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Result
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.PublishCommentsActivity
import com.android.girlin.usercenter.RefundDetailsActivity

class RefundAndSaleAfterAdapterEditor(context: Context, data: MutableList<Result>) : UniversalAdapter<Result>(context, data, R.layout.item_refund_sale_after) {
    /**
     * Assigned in init from the constructor argument and read by each click lambda through
     * this@RefundAndSaleAfterAdapterEditor.
     */
    var context: Context


    /**
     * Every text except the refund amount comes from returnGoodsBean.order, so order and its goods
     * and goodsDetail must be present.
     */
    override fun convert(holder: BaseViewHolder, returnGoodsBean: Result) {
        val goodsImgView = holder.getView<ImageView>(R.id.goods_img);
        goodsImgView.apply {
            // load uri
            load(CoilUtil.checkImgUri(returnGoodsBean.order.goodsDetail.skuPic)) {
                // On a failed load, Coil shows the test_girl mipmap; crossfade fades the image in.
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        holder.getView<TextView>(R.id.goods_name).apply {
            text = returnGoodsBean.order.goods.name
            this.setOnClickListener {
                val goods = returnGoodsBean.order.goods
                // The ids come from order.goods and are passed as template strings, so a null id
                // would become "null".
                GoodsDataActivity2.startActivity(this@RefundAndSaleAfterAdapterEditor.context, "${goods.id}", "${goods.categoryId}")
            }
        }

        holder.getView<TextView>(R.id.rent_period).apply {
            text = "租期：${returnGoodsBean.order.rentStartTime}至${returnGoodsBean.order.rentEndTime}"
        }
        holder.getView<TextView>(R.id.goodsAttribute).apply {
            text = "颜色：${returnGoodsBean.order.goodsDetail.color}  尺码：${returnGoodsBean.order.goodsDetail.norms}"
        }
        holder.getView<TextView>(R.id.goodsRentDays).apply {
            text = "x ${returnGoodsBean.order.rentDays}"
        }

        holder.getView<TextView>(R.id.refund_price).apply {
            // The amount is read from the Result, not the order, and shown without a currency
            // sign.
            text = "${returnGoodsBean.amount}"
        }
        holder.getView<TextView>(R.id.goodsRentPrice).apply {
            text = "¥ ${returnGoodsBean.order.goodsDetail.rentPrice}/天"
        }
        // 取消订单
        holder.getView<TextView>(R.id.cancelOrder).apply {
            this.setOnClickListener {
                // Cancelling and commenting pass the Result's own id, while refund details below
                // pass order.id.
                BaseRequestApi.deleteOrderById(this@RefundAndSaleAfterAdapterEditor.context, "${returnGoodsBean.id}")
            }
        }

        // 去评价
        holder.getView<TextView>(R.id.evaluateTv).apply {
            this.setOnClickListener {

                PublishCommentsActivity.startActivity(this@RefundAndSaleAfterAdapterEditor.context, "${returnGoodsBean.id}")
            }
        }

        // 退款详情
        holder.getView<TextView>(R.id.goods_details).apply {
            this.setOnClickListener {
                // This uses order.id rather than returnGoodsBean.id, so the details screen
                // receives the order's key.
                RefundDetailsActivity.startActivity(this@RefundAndSaleAfterAdapterEditor.context, "${returnGoodsBean.order.id}")
            }
        }

        // The status when below always sets these four views together in every branch.
        val backgroundTV = holder.getView<TextView>(R.id.orderStatus)
        val refundInfo = holder.getView<TextView>(R.id.refundInfo)
        val orderStateTV = holder.getView<TextView>(R.id.order_state)
        val img = holder.getView<ImageView>(R.id.orderStateImg);
        // Matched by string form, so a number or text 4 both match. Null gives "null", and any
        // value other than 4, 5 or 6 clears these four views.
        when ("${returnGoodsBean.order.refundStatus}") {
            "4" -> {
                // Statuses 4 and 5 show the Result amount prefixed with "¥ " and share the
                // downplay icon.
                orderStateTV.setText("已退款")
                backgroundTV.setText("已退款")
                img.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo.setText("¥ ${returnGoodsBean.amount}")
            }
            "5" -> {
                orderStateTV.setText("退款失败")
                backgroundTV.setText("退款失败")
                img.setImageResource(R.mipmap.icon_refund_downplay)
                refundInfo.setText("¥ ${returnGoodsBean.amount}")
            }
            "6" -> {
                orderStateTV.setText("退款中")
                backgroundTV.setText("退款中")
                img.setImageResource(R.mipmap.icon_refund_highlight)
                // For status 6, the note is fixed text and the icon switches to the highlight
                // version.
                refundInfo.setText("将于3个工作日后返还至支付账户")
            }
            else -> {
                orderStateTV.setText("")
                backgroundTV.setText("")
                // A null drawable leaves the state icon empty for any unmatched status.
                img.setImageDrawable(null)
                refundInfo.setText("")
            }
        }
    }

    /**
     * The property has no initializer, so it must be set here; this runs after the base
     * constructor.
     */
    init {
        this.context = context
    }
}
