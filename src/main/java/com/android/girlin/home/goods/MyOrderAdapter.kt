/*
 * Binds each MyOrderResult to an item_order_list row for the shared UniversalAdapter. convert
 * starts an asynchronous load of the SKU picture, then fills in the order name, rental period,
 * color and size, daily price and day count.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.widget.ImageView

import coil.Coil
import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class MyOrderAdapter(context: Context, data: MutableList<MyOrderResult>) :
    UniversalAdapter<MyOrderResult>(context, data, R.layout.item_order_list) {
    override fun convert(holder: BaseViewHolder, goodsResult: MyOrderResult) {
        holder.apply {
            val orderImage = getView(R.id.orderImage) as ImageView
            val imageLoader = Coil.imageLoader(orderImage.context)
            // The request targets this row's ImageView, fades the image in, and shows the local
            // test_girl mipmap if loading fails.
            val request = ImageRequest.Builder(orderImage.context)
                .data(CoilUtil.checkImgUri(goodsResult.goodsDetail.skuPic))
                .target(orderImage)
                .crossfade(true)
                .error(R.mipmap.test_girl)
                .build()
            imageLoader.enqueue(request)
            setText(R.id.orderName, goodsResult.goodsContent)

            setText(R.id.applyTime, "租期：${goodsResult.rentStartTime}至${goodsResult.rentEndTime}")

            setText(
                R.id.model,
                "颜色：${goodsResult.goodsDetail.color + " 尺码：" + goodsResult.goodsDetail.norms}"
            )
            setText(
                R.id.pricePerDay,
                "¥ " + goodsResult.goodsDetail.rentPrice.toString() + "/ 天"
            )
            setText(R.id.pickNum, "x ${goodsResult.rentDays.toString()}")
            // The total price is set to an empty string on every bind, so a reused row never keeps
            // an earlier value.
            setText(R.id.rentTotalPrice, "")

        }
    }
}
