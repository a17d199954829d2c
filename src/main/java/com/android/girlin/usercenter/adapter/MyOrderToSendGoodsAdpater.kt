/*
 * Binds one MyOrderResult per row into item_my_order_to_send_goods through UniversalAdapter's
 * convert callback. convert fills the price, date, goods and image views and gives every row the
 * same status icon, label and button layout, then wires the click handlers. The constructor copies
 * context, activity and tabsIndex into fields once in init, and convert reads context and activity
 * from those fields inside its listeners. The left button goes to DeliveryAddressActivity hosted
 * by activity, the center button calls BaseRequestApi with Flag.USER_ID, and a row tap opens
 * SellerDeliverGoodsActivity.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.usercenter.SellerDeliverGoodsActivity

import java.text.DecimalFormat

class MyOrderToSendGoodsAdpater(context: Context,
                                activity: FragmentActivity?,
                                data: MutableList<MyOrderResult>,
                                tabsIndex: Int) : UniversalAdapter<MyOrderResult>(context, data,
    R.layout.item_my_order_to_send_goods) {
    var context: Context
    var activity :FragmentActivity? = null
    var tabsIndex = 0

    init {
        this.context = context
        this.activity = activity
        this.tabsIndex = tabsIndex

    }

    override fun convert(mHolder: BaseViewHolder, rateResult: MyOrderResult) {
        val goodsImage = mHolder.getView<ImageView>(R.id.icon)
        val goodsTitle = mHolder.getView<TextView>(R.id.name)
        val goodsNorms = mHolder.getView<TextView>(R.id.size)
        val goodsRentPrice = mHolder.getView<TextView>(R.id.goodsRentPrice)
        val goodsRentTime = mHolder.getView<TextView>(R.id.time)
        val goodsRentDays = mHolder.getView<TextView>(R.id.goodsRentDays)
        // Always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00", and extra digits
        // are rounded by DecimalFormat's default half-even mode.
        val decimalFormat = DecimalFormat("0.00")

        var totalPriceTv = mHolder.getView<TextView>(R.id.totalPriceTv)
        totalPriceTv.text = "总价 ¥" + decimalFormat.format(rateResult.totalAmount)
        var realPrice = mHolder.getView<TextView>(R.id.realPrice)
        realPrice.text = "实付款 ¥" + decimalFormat.format(rateResult.actualAmount)

        if (!rateResult.expectSendTime.isNullOrEmpty()) {
            // `" "[0]` is the Char ' ', so the parsed time is split at spaces and the first piece
            // is taken as the date part.
            val times: Array<String> = TimeUtil.parseTime(rateResult.expectSendTime).split(" "[0]).toTypedArray()
            // The date part is split on '-', and indices 1 and 2 are shown as month and day, so a
            // "yyyy-MM-dd HH:mm:ss" shaped string yields MM and dd; fewer than three dash pieces
            // makes get(2) throw.
            val dates: Array<String> = times.get(0).split("-"[0]).toTypedArray()
            val goods_content = mHolder.getView<TextView>(R.id.goods_content)
            goods_content.text = "付款后24小时内发货，预计" + dates.get(1) + "月" + dates.get(2) + "日送达"
        } else {
            // Cleared explicitly because row views are recycled, and a row without expectSendTime
            // would otherwise keep the previous row's text.
            mHolder.getView<TextView>(R.id.goods_content).text = ""
        }
        val left_tv = mHolder.getView<TextView>(R.id.left_tv)
        val right_tv = mHolder.getView<TextView>(R.id.right_tv)
        val center_tv = mHolder.getView<TextView>(R.id.center_tv)
        val nameTv = mHolder.getView<TextView>(R.id.name_tv)
        val dayTv = mHolder.getView<TextView>(R.id.day_tv)

        if (!rateResult.expectSendTime.isNullOrEmpty()) {
            // Same parsing as above, here feeding the ship-by text in dayTv.
            val times: Array<String> = TimeUtil.parseTime(rateResult.expectSendTime).split(" "[0]).toTypedArray()
            val day: Array<String> = times.get(0).split("-"[0]).toTypedArray()
            dayTv.text = day.get(1) + "月" + day.get(2) + "日前发货"
        } else {
            dayTv.text = ""
        }
        val iconImg = mHolder.getView<ImageView>(R.id.icon_img)
        goodsTitle.text = rateResult.goods.name
        goodsNorms.text = "颜色：" + rateResult.goodsDetail.color + " 尺码：" + rateResult.goodsDetail.norms
        goodsRentTime.text = "租期：" + rateResult.rentStartTime + "至" + rateResult.rentEndTime
        goodsRentDays.text = "x " + rateResult.rentDays
        goodsRentPrice.text = "¥ " + decimalFormat.format(rateResult.goodsDetail.rentPrice) + "/天"
        val imgUri = CoilUtil.checkImgUri(rateResult.goodsDetail.skuPic)
        goodsImage.load(imgUri){
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        // Icon, label and button visibility are reset on every bind, so a recycled view never
        // keeps another layout's state.
        iconImg.setBackgroundResource(R.mipmap.icon_sending_default)
        nameTv.text = "待发货"
        center_tv.setVisibility(View.VISIBLE)
        left_tv.setVisibility(View.VISIBLE)
        right_tv.setVisibility(View.GONE)
        left_tv.setText("修改地址")
        center_tv.setText("提醒发货")
        // Listeners are replaced on each bind so they capture this row's rateResult and not an
        // earlier one.
        center_tv.setOnClickListener {
            BaseRequestApi.insertRemindShipping(context, Flag.USER_ID, rateResult.id.toString())
        }

        left_tv.setOnClickListener {
            // activity is nullable and is passed through unchanged along with the order id.
            DeliveryAddressActivity.startActivity(activity, rateResult.id.toString(),
                "From_ROURCE_TOSEND_GOODS",
                4098)
        }
        // A non-empty subState takes precedence over state for the status text.
        if(rateResult.subState.isNullOrEmpty()) {
            mHolder.getView<TextView>(R.id.orderGoodsState).text =GoodsState.getGoodsState(rateResult.state)
        } else{
            mHolder.getView<TextView>(R.id.orderGoodsState).text = GoodsState.getSubGoodsState(rateResult.subState)
        }
        mHolder.itemView.setOnClickListener {
            GsonUtil.toJson(rateResult)
            // Opens the order detail with the fixed arguments "1" and the paid-order label plus
            // this order's id.
            SellerDeliverGoodsActivity.Companion.startActivity(context,
                "1",
                "买家已付款",
                rateResult.id.toString())
        }
    }

}
