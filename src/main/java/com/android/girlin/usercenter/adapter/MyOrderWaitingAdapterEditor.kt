/*
 * Binds MyOrderResult rows into item_my_order_to_wait_goods by overriding the library
 * BaseAdapter's onBindView after calling super. Each bind fills goods, price, logistics number and
 * icon and the state label, and wires click handlers. The copy button puts the logistics number on
 * the clipboard, the row opens SellerDeliverGoodsActivity, and the center button opens
 * ApplyForBuyOutActivity only when the order qualifies. getView returns a nullable view, so every
 * step is wrapped in ?.let, and a view missing from the layout just skips that step. The stored
 * context serves the clipboard, resources and all activity launches.
 */
package com.android.girlin.usercenter.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.load

import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

import java.text.DecimalFormat

class MyOrderWaitingAdapterEditor(context: Context, activity: FragmentActivity?, data:  MutableList<MyOrderResult>) : BaseAdapter<MyOrderResult>(data, R.layout.item_my_order_to_wait_goods) {
    var context: Context
    var activity: FragmentActivity? = null
    init {
        this.context = context;
        this.activity = activity;
    }

    override fun onBindView(holder: BaseViewHolder, item: MyOrderResult, position: Int) {
        super.onBindView(holder, item, position)
        // Two fixed decimals, e.g. 99 becomes "99.00".
        val decimalFormat = DecimalFormat("0.00")
        holder.getView<ImageView>(R.id.icon)?.let{
            val imgUri = CoilUtil.checkImgUri(item.goodsDetail.skuPic)
            it.load(imgUri){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        holder.getView<TextView>(R.id.name)?.let {
            it.text= item.goods.name
        }
        //去详情页面
        holder.getView<TextView>(R.id.name)?.let {
            // Tapping the name opens the goods detail page with the goods id and categoryId as
            // strings.
            it.setOnClickListener {
                var goods = item.goods;
                GoodsDataActivity2.startActivity(context, goods.id.toString(), goods.categoryId.toString())
            }
        }
        holder.setText(R.id.size,"颜色："+item.goodsDetail.color+" 尺码："+item.goodsDetail.norms)
        holder.setText(R.id.goodsPriceForDay,"¥ "+decimalFormat.format(item.goodsDetail.rentPrice)+"/天")
        holder.setText(R.id.time,"租期："+item.rentStartTime+"至"+item.rentEndTime)
        holder.setText(R.id.goodsDay,"x "+item.rentDays)
        holder.getView<TextView>(R.id.wait_order_total)?.let{
            it.text = "总价 ¥"+ decimalFormat.format(item.totalAmount)
        }
        holder.getView<TextView>(R.id.wait_order_real)?.let{
            it.text = "实付款 ¥"+ decimalFormat.format(item.actualAmount)
        }

        //状态

        holder.getView<TextView>(R.id.waitingGoods)?.let{
            // A non-empty subState wins over state for the status label.
            if(item.subState.isNullOrEmpty()) {
                it.text = GoodsState.getGoodsState(item.state)
            } else{
                it.text = GoodsState.getSubGoodsState(item.subState)
            }
        }

        holder.setText(R.id.logistics_tv,"物流单号："+item.wuliuNumber)


        holder.getView<ImageView>(R.id.logistics_img)?.let{
            val imgUri = CoilUtil.checkImgUri(item.logisticsIcon)
            it.load(imgUri){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        holder.getView<TextView>(R.id.copy)?.let{
            it.setOnClickListener {
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label, and setPrimaryClip replaces whatever clip is current.
                val mClipData = ClipData.newPlainText(null, item.wuliuNumber)

                cm.setPrimaryClip(mClipData)
                "复制成功".shortToast(context)
            }
        }

        holder.itemView.setOnClickListener {
            // Row taps open the detail with fixed "3", the shipped label and the order id.
            SellerDeliverGoodsActivity.Companion.startActivity(context,
                "3",
                "卖家已发货",
                item.id.toString())
        }
        //左
        holder.getView<TextView>(R.id.left_tv)?.let{
            it.setOnClickListener {
                // Same target as the row tap, but the button is hidden just below on every bind.
                SellerDeliverGoodsActivity.Companion.startActivity(context,
                    "3",
                    "卖家已发货",
                    item.id.toString())
            }
        }


        holder.getView<TextView>(R.id.left_tv)?.let{
            // Hidden unconditionally each bind, so the listener above is never reachable on
            // screen.
            it.visibility = View.GONE
        }
        // The center button is restyled as a settlement button with white text on each bind.
        val tv_go_goods = holder.getView<TextView>(R.id.center_tv)
        tv_go_goods?.let {
            it.setBackgroundResource(R.drawable.btn_settlement_bg)
        }

        tv_go_goods?.let {
            it.setTextColor(context.getResources().getColor(R.color.white))
        }
        // Shown only when orderType is 1, subState is not "18" and canBuy is true. For example,
        // orderType 1 with subState "18" is hidden, and orderType 2 is always hidden.
        if("1" != item.orderType.toString() || "18" == item.subState || !item.canBuy){
            tv_go_goods?.let {
                it.visibility = View.GONE
            }
        }else{
            // The else branch must restore VISIBLE because a recycled row may have been hidden by
            // an earlier item.
            tv_go_goods?.let {
                it.visibility = View.VISIBLE
            }
        }
        tv_go_goods?.let {
            // The listener is attached even when the button is hidden. A GONE view cannot be
            // tapped, so it only matters for qualifying rows.
            it.setOnClickListener {
                ApplyForBuyOutActivity.Companion.startActivity(context, item.id.toString())
            }
        }


    }
}
