/*
 * Binds each unpaid order row of item_my_order, filling the picture, selection icon, goods name,
 * colour and size, daily rent, rent period, days, expected delivery, discount, total and amount
 * due from one MyOrderResult. Tapping the select icon flips the item's check flag, redraws that
 * row and reports the item through myOrderCallBack, so setCallBack must run before any such tap.
 * The goods name opens the goods detail screen. The left button opens the delivery address screen.
 * The right button and the whole row open the payment screen for the order id.
 */
package com.android.girlin.usercenter.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.imageLoader
import coil.load

import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.WaitingForTheBuyerToPayActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

import java.math.BigDecimal
import java.text.DecimalFormat

class MyOrderToBePayAdapterEditor(var context: Context, var activity: FragmentActivity?, data: List<MyOrderResult>) :
    BaseAdapter<MyOrderResult>(data, R.layout.item_my_order) {


    override fun onBindView(holder: BaseViewHolder, item: MyOrderResult, position: Int) {
        super.onBindView(holder, item)
        // The "0.00" pattern always prints two decimals, so 12.5 shows as "12.50" and 3 as "3.00".
        val decimalFormat = DecimalFormat("0.00")
        //待付款商品图片
        val orderGoodsImg: ImageView? = holder.getView(com.android.girlin.R.id.orderGoodsImg)
        if (orderGoodsImg != null) {
            // The non-null assertion throws if skuPic is null; only a missing view is guarded.
            val imgPath = CoilUtil.checkImgUri(item.goodsDetail.skuPic!!)
            orderGoodsImg.load(imgPath,orderGoodsImg.context.imageLoader){
                crossfade(true)
                // Shows the placeholder when Coil cannot load the picture.
                error(R.mipmap.test_girl)
            }
        }
        //选择、多选
        val select_img: ImageView? = holder.getView(R.id.order_ck)
        // The icon is drawn from the model flag, so the state survives row recycling.
        if (item.check) {
            select_img?.setImageResource(R.mipmap.icon_select_click)
        } else {
            select_img?.setImageResource(R.mipmap.icon_select_notclick)
        }
        select_img?.setOnClickListener{
            // The flag lives on the item itself, so redrawing through notifyItemChanged picks up
            // the new icon at the check above.
            item.check=!item.check
            notifyItemChanged(position)
            // Fails with UninitializedPropertyAccessException if setCallBack was never called.
            myOrderCallBack.selectOrder(item)
        }

        //点击商品名
        val goodName: TextView? = holder.getView(com.android.girlin.R.id.orderGoodsName)
        if (goodName != null) goodName.text = item.goods.name
        if (goodName != null) {
            goodName.setOnClickListener {
                GoodsDataActivity2.startActivity(context, item.goods.id.toString(), item.goods.categoryId.toString())
            }
        }

        //颜色，尺码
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

        //发货时间
        if (!item.expectSendTime.isNullOrEmpty()) {
            // Keeps the text before the first space and splits it on "-". Index 1 becomes the
            // month and index 2 the day. Input shaped like yyyy-MM-dd HH:mm gives [yyyy, MM, dd].
            // Fewer than three parts makes the index access throw.
            val sendTime = TimeUtil.parseTime(item.expectSendTime!!).split(" ")[0].split("-")
            holder.setText(
                com.android.girlin.R.id.goodsSendTime,
                "付款后24小时内发货，预计${sendTime[1]}月${sendTime[2]}日送达"
            )
        } else {
            // Clears the text so a recycled row does not keep the previous order's delivery line.
            holder.setText(com.android.girlin.R.id.goodsSendTime, "")
        }
        //地址
        holder.setChildClickListener(com.android.girlin.R.id.left_tv) {
            // The cast needs activity to be non-null when the button is tapped.
            DeliveryAddressActivity.startActivity(
                activity as Activity,
                item.id.toString(),
                "From_ROURCE_TOSEND_GOODS",
                4098
            )
        }

        //支付
        holder.setChildClickListener(com.android.girlin.R.id.right_tv) {
            WaitingForTheBuyerToPayActivity.startActivity(context, item.id.toString(), "")
        }
        //优惠金额
        holder.setText(
            com.android.girlin.R.id.preferential,
            " ¥" + (BigDecimal(item.couponNum.toString()).add(BigDecimal(item.integralDeductAmount.toString())))
        )
        //总加
        holder.setText(com.android.girlin.R.id.totalPriceTv, " ¥${decimalFormat.format(item.totalAmount)}")

        //需要付款
        holder.setText(com.android.girlin.R.id.realPays, "需付款 ¥${decimalFormat.format(item.actualAmount)}")

        //item点击
        holder.itemView.setOnClickListener {
            // Same target as the right button, so tapping anywhere on the row also leads to
            // payment.
            WaitingForTheBuyerToPayActivity.startActivity(context, item.id.toString(), "")
        }
    }


    /**
     * Shared by every row's select listener, and set once for the whole adapter.
     */
    lateinit var myOrderCallBack: MyOrderCallBackEditor
    fun setCallBack(myOrderCallBack: MyOrderCallBackEditor) {
        this.myOrderCallBack = myOrderCallBack
    }
}
