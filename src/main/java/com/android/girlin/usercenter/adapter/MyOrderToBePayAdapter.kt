/*
 * Binds unpaid orders into rows showing the goods image, name, color and size, rent price, rent
 * period, expected delivery, coupon and totals, plus a check mark for selection. Ticking the check
 * flips the order's flag, redraws that row and reports the order through the callback set by
 * setCallBack. Tapping the goods name opens the goods page. The left button opens the delivery
 * address screen, and both the right button and the whole row open the payment screen with the
 * order passed as JSON.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderGoods
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.WaitingForTheBuyerToPayActivity

import java.text.DecimalFormat

class MyOrderToBePayAdapter(context: Context, activity: FragmentActivity?, data: List<MyOrderResult>)
    : UniversalAdapter<MyOrderResult>(context, data, R.layout.item_my_order) {

    var context: Context = context
    var activity: FragmentActivity? = activity

    /**
     * Must be set through setCallBack before any check mark is tapped, or the click throws because
     * the lateinit property is still uninitialized.
     */
    lateinit var myOrderCallBack: MyOrderCallBack

    override fun convert(mHolder: BaseViewHolder, mData: MyOrderResult) {
    }

    fun setCallBack(myOrderCallBack: MyOrderCallBack) {
        this.myOrderCallBack = myOrderCallBack
    }

    override fun convert2(mHolder: BaseViewHolder, mData: MyOrderResult, positon: Int) {
        // Prices are shown with exactly two decimals, so 12.5 becomes "12.50".
        val decimalFormat = DecimalFormat("0.00")
        //goodsImg
        val goodsImg: ImageView = mHolder.getView(R.id.goodsImg)
        goodsImg.load(CoilUtil.checkImgUri(mData.goodsDetail.skuPic)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }

        //order_ck
        val order_ck: ImageView = mHolder.getView(R.id.order_ck)
        if (mData.check) {
            order_ck.setImageResource(R.mipmap.icon_select_click)
        } else {
            order_ck.setImageResource(R.mipmap.icon_select_notclick)
        }
        // The flag is flipped before notifyItemChanged, so the rebind picks the other icon;
        // positon is the row's position at bind time.
        order_ck.setOnClickListener {
            mData.check = !mData.check
            notifyItemChanged(positon)
            myOrderCallBack.selectOrder(mData)
        }
        //goodsName
        val goodsName: TextView = mHolder.getView(R.id.goodsName)
        goodsName.text = mData.goods.name
        goodsName.setOnClickListener {
            val goods: MyOrderGoods = mData.goods
            GoodsDataActivity2.startActivity(context, goods.id.toString(), goods.categoryId.toString())
        }
        //goodsDesc
        val goodsDesc: TextView = mHolder.getView(R.id.goodsDesc)
        goodsDesc.text = "颜色：" + mData.goodsDetail.color + " 尺码：" + mData.goodsDetail.norms
        //goodsRentPrice
        val goodsRentPrice: TextView = mHolder.getView(R.id.goodsRentPrice)
        goodsRentPrice.text = "¥ " + decimalFormat.format(mData.goodsDetail.rentPrice) + "/天"
        //rentDates
        val rentDates: TextView = mHolder.getView(R.id.rentDates)
        rentDates.text = "租期：" + mData.rentStartTime + "至" + mData.rentEndTime
        //rentDays
        val rentDays: TextView = mHolder.getView(R.id.goodsRentDays)
        rentDays.text = "x " + mData.rentDays

        // Without an expected send time, this view's text is cleared.
        if (!mData.expectSendTime.isNullOrEmpty()) {
            //sendDateTime
            val sendDateTime: TextView = mHolder.getView(R.id.goodsSendTime)
            val strDateTime = mData.expectSendTime
            // date part of the parsed time, split into year, month and day
            val sendTime = TimeUtil.parseTime(strDateTime).split(" ")
            val yearMouthDay = sendTime[0].split("-")
            sendDateTime.text =
                "付款后24小时内发货，预计" + yearMouthDay[1] + "月" + yearMouthDay[2] + "日送达"
        } else {
            val sendDateTime: TextView = mHolder.getView(R.id.goodsSendTime)
            sendDateTime.text = ""
        }

        //left_tv
        val left_tv: TextView = mHolder.getView(R.id.left_tv)
        left_tv.setOnClickListener {
            // The order id and the source tag go to the address screen along with request code
            // 4098, started from the nullable activity.
            DeliveryAddressActivity.startActivity(activity, mData.id.toString(), "From_ROURCE_TOSEND_GOODS", 4098)
        }
        //right_tv
        val right_tv: TextView = mHolder.getView(R.id.right_tv)
        right_tv.setOnClickListener {
            // The whole order is serialized with Gson, so the payment screen receives it as a
            // string alongside the order id.
            val myOrderResultStr = GsonUtil.toJson(mData)
            WaitingForTheBuyerToPayActivity.startActivity(
                context,
                mData.id.toString(),
                myOrderResultStr
            )
        }
        //优惠券数量
        val preferential: TextView = mHolder.getView(R.id.preferential)
        // couponNum is printed as it is, without the two-decimal format used for the totals below.
        preferential.text = " ¥" + mData.couponNum.toString()
        //total
        val total: TextView = mHolder.getView(R.id.totalPriceTv)
        total.text = " ¥" + decimalFormat.format(mData.totalAmount)
        //realPay
        val realPay: TextView = mHolder.getView(R.id.realPays)
        realPay.text = "需付款 ¥" + decimalFormat.format(mData.actualAmount)

        //点击跳转订单详情
        mHolder.itemView.setOnClickListener {
            val myOrderResultStr: String = GsonUtil.toJson(mData)
            WaitingForTheBuyerToPayActivity.startActivity(
                context,
                mData.id.toString(),
                myOrderResultStr
            )
        }
    }
}
