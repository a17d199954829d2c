/*
 * Binds each MyOrderResult into the same order card layout with the same fields: picture, title,
 * rental period, color and size, daily price, day count, deposit and total. convert is left empty
 * and all binding happens in convert2, whose position decides whether the divider is drawn. Unlike
 * the two-decimal formatting used elsewhere, prices and the total are printed as their raw string
 * forms.
 */
package com.android.girlin.home.goods.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.showTipDialog
import com.android.girlin.R

import java.math.BigDecimal

class OrderAdapterFromToPay(
    context: AppCompatActivity,
    data: MutableList<MyOrderResult>
) :

    UniversalAdapter<MyOrderResult>(
        context, data
        , R.layout.item_order_list
    ) {

    /**
     * Kept as the AppCompatActivity passed in, so the deposit tip dialog can be shown from a click
     * listener.
     */
    private var mContext = context

    override fun convert(holder: BaseViewHolder, goodsResult: MyOrderResult) {}

    override fun convert2(
        holder: BaseViewHolder,
        goodsResult: MyOrderResult,
        position: Int
    ) {
        super.convert2(holder, goodsResult, position)
        val orderItem = holder.getView<ImageView>(R.id.orderItem)!!
        val orderItemTitle = holder.getView<TextView>(R.id.orderItemTitle)!!
        val baozhengjin = holder.getView<LinearLayout>(R.id.baozhengjin)!!
        val orderTimeSlot = holder.getView<TextView>(R.id.orderTimeSlot)!!
        val orderColor = holder.getView<TextView>(R.id.orderColor)!!
        val orderCountPrice = holder.getView<TextView>(R.id.orderCountPrice)!!
        val orderRentPriceCount = holder.getView<TextView>(R.id.orderRentPriceCount)!!
        val rentTotalPrice = holder.getView<TextView>(R.id.rentTotalPrice)!!
        val orderRentPrice = holder.getView<TextView>(R.id.orderRentPrice)!!
        val orderDiscount = holder.getView<TextView>(R.id.orderDiscount)!!
        val orderTotalPrice = holder.getView<TextView>(R.id.orderTotalPrice)!!
        val viewLine = holder.getView<View>(R.id.view_line)!!


        //加载图片
        val loadUrl = CoilUtil .checkImgUri(goodsResult.goodsDetail.skuPic)

        orderItem.load(loadUrl) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        orderItemTitle.text = goodsResult.goodsContent

        // Tapping the deposit area explains that the deposit is refunded to the original account
        // once the return is received.
        baozhengjin.setOnClickListener {
            showTipDialog(mContext,"确认收到您的归还订单后，保证金将会原路退还至您的账户")
        }
        orderTimeSlot.text = "租期：${goodsResult.rentStartTime}至${goodsResult.rentEndTime}"
        orderColor.text =
            "颜色：${goodsResult.goodsDetail.color}" + " 尺码：${goodsResult.goodsDetail.norms}"
        // The daily price and the deposit appear as their own string forms, so their decimal
        // places follow the values rather than a fixed count.
        orderCountPrice.text = "¥ ${goodsResult.goodsDetail.rentPrice}/ 天"
        orderRentPriceCount.text = "x ${goodsResult.rentDays}"
        // The subtotal field is cleared and the discount is fixed at 0, so nothing is subtracted
        // from the total.
        rentTotalPrice.text = ""
        orderRentPrice.text = goodsResult.goodsDetail.deposit.toString()
        orderDiscount.text = "0"

        // Building each BigDecimal from its string keeps exact decimal digits. For example, a
        // price printing as 19.9 and a deposit as 100.0 give 59.7 for 3 days and a total shown as
        // 159.7.
        val rentPrice = BigDecimal(goodsResult.goodsDetail.rentPrice.toString())
        val rentDays = BigDecimal.valueOf(goodsResult.rentDays.toLong())
        val priceCount =  rentPrice.multiply(rentDays)
        val deposit =  BigDecimal(goodsResult.goodsDetail.deposit.toString())
        val totalPrice =  (deposit.add(priceCount))
        orderTotalPrice.text = "¥ $totalPrice"

        // Visibility is set in both branches because holders are reused; only the row at the final
        // position hides its divider.
        if (position == datas.size -1) {
            viewLine.visibility = View.GONE
        }  else
            viewLine.visibility = View.VISIBLE

    }
}
