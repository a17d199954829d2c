/*
 * Binds each GoodsResult into an order card showing the product picture, title, rental period,
 * color and size, daily price, day count, deposit and a total. convert is left empty and all
 * binding happens in convert2, which also receives the position used to hide the divider under the
 * last card. The total is deposit plus daily price times days, computed with BigDecimal and shown
 * through a two-decimal pattern.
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
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.showTipDialog
import com.android.girlin.R

import java.math.BigDecimal
import java.text.DecimalFormat

class OrderAdapter(
    context: AppCompatActivity,
    data: MutableList<GoodsResult>
) :

    UniversalAdapter<GoodsResult>(
        context, data
        , R.layout.item_order_list
    ) {

    /**
     * Kept as the AppCompatActivity passed in, so the deposit tip dialog can be shown from a click
     * listener.
     */
    private var mContext = context

    override fun convert(holder: BaseViewHolder, goodsResult: GoodsResult) {}

    override fun convert2(
        holder: BaseViewHolder,
        goodsResult: GoodsResult,
        position: Int
    ) {
        super.convert2(holder, goodsResult, position)
        // The pattern always prints two decimals; DecimalFormat rounds half-even by default, so
        // 2.345 becomes 2.34.
        val df = DecimalFormat("0.00")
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

        // Tapping the deposit area opens a tip saying the deposit is refunded to the original
        // account once the returned order is received.
        baozhengjin.setOnClickListener {
            showTipDialog(mContext,"确认收到您的归还订单后，保证金将会原路退还至您的账户")
        }
        orderTimeSlot.text = "租期：${goodsResult.rentStartTime}至${goodsResult.rentEndTime}"
        orderColor.text =
            "颜色：${goodsResult.goodsDetail.color}" + " 尺码：${goodsResult.goodsDetail.norms}"
        orderCountPrice.text = "¥ " + df.format(goodsResult.goodsDetail.rentPrice) + "/ 天"
        orderRentPriceCount.text = "x ${goodsResult.rentDays}"
        // The subtotal field is cleared and the discount is fixed at 0, so the total below
        // subtracts no discount.
        rentTotalPrice.text = ""
        orderRentPrice.text = df.format(goodsResult.goodsDetail.deposit)
        orderDiscount.text = "0"

        // Going through toString keeps the printed decimal digits. For example, a rentPrice of
        // 19.9 for 3 days gives exactly 59.7, and with a deposit of 100 the sum 159.7 is shown as
        // 159.70.
        val rentPrice = BigDecimal(goodsResult.goodsDetail.rentPrice.toString())
        val rentDays = BigDecimal.valueOf(goodsResult.rentDays.toLong())
        val priceCount =  rentPrice.multiply(rentDays)
        val deposit =  BigDecimal(goodsResult.goodsDetail.deposit.toString())
        val totalPrice =  df.format((deposit.add(priceCount)).toDouble())
        orderTotalPrice.text = "¥ $totalPrice"

        // The else branch is needed because holders are recycled: a row that was once last would
        // otherwise keep its divider hidden.
        if (position == datas.size -1) {
            viewLine.visibility = View.GONE
        }  else
            viewLine.visibility = View.VISIBLE

    }
}
