/*
 * Binds one order row in the "待归还" (awaiting return) list and reuses the to-send layout. It loads
 * the SKU picture asynchronously with Coil and fills the text views with prices, the rental period
 * and the remaining days. It then decides which action buttons show and wires their clicks.
 * Tapping the row opens SellerDeliverGoodsActivity with the fixed arguments "2" and "交易进行中" plus
 * the order id. The status label uses the sub-state mapping when subState is present and falls
 * back to the main state otherwise.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.girlin.R
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.CollectGoodsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import java.text.DecimalFormat

/**
 * context is kept so the click handlers can start activities. All rows inflate
 * item_my_order_to_send_goods and relabel its shared views for this tab.
 */
class MyOrderToReturnGoodsAdpater(
    var context: Context,
    data: MutableList<MyOrderResult>,
    var tabsIndex: Int
) : UniversalAdapter<MyOrderResult>(
    context, data, R.layout.item_my_order_to_send_goods
) {
    /**
     * Runs on every bind of a recycled row. Each listener, text and visibility is set again here
     * so that no row keeps values from the order it showed before.
     */
    override fun convert(mHolder: BaseViewHolder, rateResult: MyOrderResult) {
        mHolder.itemView.setOnClickListener {
            SellerDeliverGoodsActivity.startActivity(
                context,
                "2",
                "交易进行中",
                rateResult.id.toString()
            )
        }
        // The "0.00" pattern gives exactly two decimals, so 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        val df = DecimalFormat("0.00")
        val orderGoodsIv = mHolder.getView<ImageView>(R.id.orderGoodsIv)
        val imageUri = CoilUtil.checkImgUri(rateResult.goodsDetail.skuPic)
        val imageLoader: ImageLoader = Coil.imageLoader(orderGoodsIv.context)
        // The request targets the ImageView directly and cross-fades in. If loading fails, it
        // shows the test_girl mipmap.
        val request = ImageRequest.Builder(orderGoodsIv.context)
            .data(imageUri)
            .target(orderGoodsIv)
            .crossfade(true)
            .error(R.mipmap.test_girl)
            .build()
        // enqueue is asynchronous, so the rest of the bind goes on without waiting for the image.
        imageLoader.enqueue(request)
        val goodsNameTv = mHolder.getView<View>(R.id.goods_name_des_tv) as TextView
        goodsNameTv.text = rateResult.goods.name
        val textSkuDes = mHolder.getView<View>(R.id.textSkuDes) as TextView
        // For color "红" and norms "M", this reads "颜色：红 尺码：M".
        textSkuDes.text = "颜色：" + rateResult.goodsDetail.color + " 尺码：" + rateResult.goodsDetail.norms
        val goodsRentPrice = mHolder.getView<View>(R.id.goodsRentPrice) as TextView
        goodsRentPrice.text =
            "¥ " + df.format(rateResult.goodsDetail.rentPrice) + "/天"
        val goodsRentTime = mHolder.getView<View>(R.id.goodsRentTime) as TextView
        // The start and end times are joined exactly as received, with no date formatting.
        goodsRentTime.text =
            "租期：" + rateResult.rentStartTime + "至" + rateResult.rentEndTime
        val goodsRentDays = mHolder.getView<View>(R.id.goodsRentDays) as TextView
        goodsRentDays.text = "x " + rateResult.rentDays
        val totalPriceTv = mHolder.getView<View>(R.id.totalPriceTv) as TextView
        // For a totalAmount of 99, this reads "总价 ¥99.00".
        totalPriceTv.text = "总价 ¥" + df.format(rateResult.totalAmount)
        val realPrice = mHolder.getView<View>(R.id.realPrice) as TextView
        realPrice.text = "实付款 ¥" + df.format(rateResult.actualAmount)
        val leftTv = mHolder.getView<View>(R.id.left_tv) as TextView
        val rightTv = mHolder.getView<View>(R.id.right_tv) as TextView
        val centerTv = mHolder.getView<View>(R.id.center_tv) as TextView


        val nameTv = mHolder.getView<View>(R.id.name_tv) as TextView
        nameTv.text = "待归还"


        val totalAmount = mHolder.getView<View>(R.id.totalAmount) as TextView
        // The footer field shows rentEndTime as the trade due date.
        totalAmount.text = "交易到期日：" + rateResult.rentEndTime
        val goodsImg = mHolder.getView<View>(R.id.icon_img) as ImageView
        goodsImg.setBackgroundResource(R.mipmap.icon_returning_default)
        val deliverStateTv = mHolder.getView<View>(R.id.goods_content) as TextView
        // For a surplusRentDays of 5, this reads "租期剩余5天".
        deliverStateTv.text = "租期剩余" + rateResult.surplusRentDays + "天"
        val orderGoodsState = mHolder.getView<View>(R.id.orderGoodsState) as TextView


        centerTv.visibility = View.GONE
        rightTv.visibility = View.VISIBLE
        leftTv.visibility = View.VISIBLE

        leftTv.text = "预约快递取件"
        leftTv.visibility = View.GONE

        rightTv.text = "申请买断"
        // The buy-out button shows only for subState "6" or "7". Any other value, null included,
        // hides it.
        if (rateResult.subState == "6" || rateResult.subState == "7") {
            rightTv.visibility = View.VISIBLE
        } else {
            rightTv.visibility = View.GONE
        }

        // 申请买断
        rightTv.setOnClickListener {
            ApplyForBuyOutActivity.startActivity(context, rateResult.id.toString())
        }
        // 取件
        leftTv.setOnClickListener {
            CollectGoodsActivity.startActivity(context)
        }

        orderGoodsState.setOnClickListener {

        }
        // A null or empty subState takes the label from the main state. Otherwise the sub-state
        // mapping decides the label.
        if (rateResult.subState.isNullOrEmpty()) {
            orderGoodsState.text = GoodsState.getGoodsState(rateResult.state)
        } else {
            orderGoodsState.text = GoodsState.getSubGoodsState(rateResult.subState)
        }
    }
}
