/*
 * Binds each order row that is waiting to be returned, using item_my_order_to_send_goods. It fills
 * the picture, goods name, colour and size, daily rent, rent period, days, total, amount paid, a
 * fixed "待归还" status, the due date, the remaining rent days and a state label. The centre and left
 * buttons end up hidden. The right "申请买断" button shows only when the order qualifies and opens the
 * buy-out screen. Name taps open goods details, and row taps open the seller delivery screen for
 * the order. No state is kept between binds; everything comes from the bound item.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.imageLoader
import coil.load

import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.CollectGoodsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

import java.text.DecimalFormat

class MyOrderToReturnGoodsAdapterEditor(
    var context: Context,
    var activity: FragmentActivity?,
    data: List<MyOrderResult>
) : BaseAdapter<MyOrderResult>(
    data, R.layout.item_my_order_to_send_goods
) {

    override fun onBindView(holder: BaseViewHolder, item: MyOrderResult, position: Int) {
        super.onBindView(holder, item, position)
        // Two fixed decimals, so 12.5 prints as "12.50".
        val decimalFormat = DecimalFormat("0.00")
        //商品图片
        val orderGoodsImg: ImageView? = holder.getView(com.android.girlin.R.id.orderGoodsImg)
        if (orderGoodsImg != null) {
            // Throws if skuPic is null; only a missing view is checked.
            val imgPath = CoilUtil.checkImgUri(item.goodsDetail.skuPic!!)
            orderGoodsImg.load(imgPath, orderGoodsImg.context.imageLoader) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        //点击商品名
        val goodName: TextView? = holder.getView(com.android.girlin.R.id.orderGoodsName)
        if (goodName != null) goodName.text = item.goods.name
        if (goodName != null) {
            goodName.setOnClickListener {
                GoodsDataActivity2.startActivity(
                    context,
                    item.goods.id.toString(),
                    item.goods.categoryId.toString()
                )
            }
        }


        // A null colour or size would appear as the text "null" through string templating.
        holder.setText(
            com.android.girlin.R.id.orderGoodsXuanCai,
            "颜色：${item.goodsDetail.color} 尺码：${item.goodsDetail.norms}"
        )
        //租金
        holder.setText(
            com.android.girlin.R.id.goodsRentPrice,
            "¥ ${decimalFormat.format(item.goodsDetail.rentPrice)}/天"
        )
        //租期
        holder.setText(com.android.girlin.R.id.time_order, "租期：" + item.rentStartTime + "至" + item.rentEndTime)
        //天数
        holder.setText(com.android.girlin.R.id.goodsRentDays, "x ${item.rentDays}")


        //总价
        holder.setText(
            com.android.girlin.R.id.totalPriceTv,
            "总价 ¥${decimalFormat.format(item.totalAmount)}"
        )
        //实付款
        holder.setText(
            com.android.girlin.R.id.realPrice,
            "实付款 ¥${decimalFormat.format(item.actualAmount)}"
        )


        //待归还
        holder.setText(com.android.girlin.R.id.name_tv, "待归还")
        //交易到期日
        holder.setText(com.android.girlin.R.id.tradeEndTime, "交易到期日：" + item.rentEndTime)
        holder.setImageResource(com.android.girlin.R.id.icon_img, R.mipmap.icon_returning_default)
        // Plain concatenation, so 3 remaining days shows as "租期剩余3天".
        holder.setText(com.android.girlin.R.id.goods_content, "租期剩余" + item.surplusRentDays + "天")

        //状态
        val center: TextView? = holder.getView(com.android.girlin.R.id.center_tv)
        // The centre button is always hidden in this row type.
        center?.visibility = View.GONE
        val left = holder.getView<TextView>(com.android.girlin.R.id.left_tv)
        val right = holder.getView<TextView>(com.android.girlin.R.id.right_tv)
        left?.visibility = View.VISIBLE
        left?.text = "预约快递取件"
        // The left button finally ends GONE, so the pickup button and its listener stay out of
        // reach here.
        left?.visibility = View.GONE
        right?.text = "申请买断"

        // Comparing toString() of orderType with "1" works whatever its type is. A null subState
        // passes the "18" check. For example, orderType 1, subState null and canBuy true shows the
        // button, while subState "18" hides it.
        if ("1" == item.orderType.toString() && "18" != item.subState && item.canBuy) {
            right?.visibility = View.VISIBLE
        } else {
            // The explicit GONE stops a recycled row from keeping a visible button from an earlier
            // order.
            right?.visibility = View.GONE
        }

        //买断
        right?.setOnClickListener {
            // Opens the buy-out request for this order id.
            ApplyForBuyOutActivity.startActivity(context, item.id.toString())
        }

        //预约取件
        left?.setOnClickListener {
            CollectGoodsActivity.startActivity(context)
        }

        //商品交易状态
        val orderGoodsState: TextView? = holder.getView(com.android.girlin.R.id.orderGoodsState)
        // Uses the main state when there is no subState, and otherwise the subState's label.
        if (item.subState.isNullOrEmpty()) {
            orderGoodsState?.text = GoodsState.getGoodsState(item.state)
        } else {
            orderGoodsState?.text = GoodsState.getSubGoodsState(item.subState)
        }

        //点击item
        holder.itemView.setOnClickListener {
            // Passes a fixed "2" and "交易进行中" together with the order id.
            SellerDeliverGoodsActivity.startActivity(context, "2", "交易进行中", item.id.toString())
        }
    }
}
