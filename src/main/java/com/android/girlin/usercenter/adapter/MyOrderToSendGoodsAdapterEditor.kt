/*
 * Binds one order row in the renter's "待发货" (awaiting shipment) list. It loads the SKU image with
 * Coil and fills prices and the rental period. It derives a month and day from expectSendTime for
 * the shipping notices. Two actions sit on the row: a "提醒发货" reminder request and a "修改地址" screen.
 * Both are hidden for subState "8", "9" or "10". Tapping the name opens the goods detail, and
 * tapping the row opens SellerDeliverGoodsActivity with "1" and "买家已付款".
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder
import java.text.DecimalFormat

/**
 *  租负方我的订单中的 待发货
 */
class MyOrderToSendGoodsAdapterEditor(
    var context: Context,
    var activity: FragmentActivity?,
    data: MutableList<MyOrderResult>
) : BaseAdapter<MyOrderResult>(
    data, R.layout.item_my_order_to_send_goods
) {

    /**
     * Calls super first. Every view lookup after that is treated as nullable, so a layout that
     * lacks one of these ids just skips that field instead of crashing.
     */
    override fun onBindView(holder: BaseViewHolder, item: MyOrderResult, position: Int) {
        super.onBindView(holder, item, position)
        val df = DecimalFormat("0.00")
        val orderGoodsIv = holder.getView<ImageView>(R.id.orderGoodsIv)
        if (orderGoodsIv != null) {
            val imageUri = CoilUtil.checkImgUri(item.goodsDetail.skuPic)
            val imageLoader: ImageLoader = Coil.imageLoader(orderGoodsIv.context)
            val request = ImageRequest.Builder(orderGoodsIv.context)
                .data(imageUri)
                .target(orderGoodsIv)
                .crossfade(true)
                .error(R.mipmap.test_girl)
                .build()
            imageLoader.enqueue(request)
        }
        val goodsNameTv = holder.getView<View>(R.id.goods_name_des_tv) as TextView?
        goodsNameTv?.text = item.goods.name
        // Opens the goods page, passing the goods id and categoryId as strings.
        goodsNameTv?.setOnClickListener {
            val goods = item.goods
            GoodsDataActivity2.startActivity(
                context,
                goods.id.toString(),
                goods.categoryId.toString()
            )
        }
        // holder.setText writes straight to the view with that id, so no cast is needed here.
        holder.setText(R.id.textSkuDes, "颜色：" + item.goodsDetail.color + " 尺码：" + item.goodsDetail.norms)
        holder.setText(R.id.goodsRentPrice, "¥ " + df.format(item.goodsDetail.rentPrice) + "/天")
        holder.setText(R.id.goodsRentTime, "租期：" + item.rentStartTime + "至" + item.rentEndTime)
        holder.setText(R.id.goodsRentDays, "x " + item.rentDays)
        holder.setText(R.id.totalPriceTv, "总价 ¥" + df.format(item.totalAmount))
        holder.setText(R.id.realPrice, "实付款 ¥" + df.format(item.actualAmount))
        val expectSendTime = item.expectSendTime

        // When expectSendTime is null or empty, goods_content and totalAmount are cleared.
        if(!expectSendTime.isNullOrEmpty()){
            // The formatted time is split on the space, and its date part is split on "-". For
            // text shaped like "yyyy-MM-dd HH:mm", times[1] is the month and times[2] the day. A
            // date part with fewer than three dash-separated pieces makes this indexing throw.
            val timeSplit = TimeUtil.parseTime(item.expectSendTime).split(" ")
            val times = timeSplit[0].split("-")
            // Both messages show the same month and day. With month "06" and day "15", the second
            // reads "06月15日前发货", keeping the leading zero.
            holder.setText(R.id.goods_content, "付款后48小时内发货，预计${(times[1])}月${times[2]}日发货")
            holder.setText(R.id.totalAmount, "${(times[1])}月${times[2]}日前发货")

        } else {
            // Clearing the text keeps a recycled row from showing the previous order's shipping
            // date.
            holder.setText(R.id.goods_content, "")
            holder.setText(R.id.totalAmount, "")
        }
        holder.setText(R.id.name_tv, "待发货")

        // This tab never offers the right button.
        val rightTv = holder.getView<View>(R.id.right_tv) as TextView?
        rightTv?.visibility = View.GONE
        val centerTv = (holder.getView<View>(R.id.center_tv) as TextView?)
        centerTv?.text = "提醒发货"
        centerTv?.setOnClickListener {
            // Sends the reminder for this order, tagged with the current Flag.USER_ID.
            BaseRequestApi.insertRemindShipping(context, Flag.USER_ID, item.id.toString())
        }
        val leftTv = holder.getView<View>(R.id.left_tv) as TextView?
        leftTv?.visibility = View.VISIBLE
        leftTv?.text = "修改地址"
        leftTv?.setOnClickListener {

            // Starts the address screen through the hosting FragmentActivity with request code
            // 4098, passing the order id and a source tag. The result therefore returns to that
            // activity.
            DeliveryAddressActivity.startActivity(
                activity,
                item.id.toString(),
                "From_ROURCE_TOSEND_GOODS",
                4098
            )
        }
        // Sub-states "8", "9" and "10" hide both actions. This overrides the VISIBLE set on leftTv
        // just above, and any other value shows both actions.
        if (item.subState == "8" || item.subState == "9" || item.subState == "10" ) {

            leftTv?.visibility = View.GONE
            centerTv?.visibility = View.GONE
        } else {
            leftTv?.visibility = View.VISIBLE
            centerTv?.visibility = View.VISIBLE

        }

        // Uses the same fallback as the to-return list: an empty subState defers to the main
        // state's label.
        val orderGoodsState = holder.getView<View>(R.id.orderGoodsState) as TextView?
        if (item.subState.isNullOrEmpty()) {
            if (orderGoodsState != null) {
                orderGoodsState.text = GoodsState.getGoodsState(item.state)
            }
        } else {
            if (orderGoodsState != null) {
                orderGoodsState.text = GoodsState.getSubGoodsState(item.subState)
            }
        }

        //点击进入详情页面
        holder.itemView.setOnClickListener {
            // Opens the order detail in its paid-awaiting-shipment mode for this order id.
            SellerDeliverGoodsActivity.startActivity(
                context,
                "1",
                "买家已付款",
                item.id.toString()
            )
        }
    }
}
