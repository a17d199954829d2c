/*
 * Binds the same subscription row on com.example.library.BaseAdapter, whose onBindView receives
 * the holder, the item and its position. It also fills a goodsDes line with the colour and size.
 * Each getView result is used with ?., so a null view skips that field instead of throwing. Covers
 * load through this adapter's own imageLoader field, which starts as CoilUtil's loader.
 */
package com.android.girlin.usercenter.adapter

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.bean.ResultData
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class ArrivalSubscriptionAdapterEditor(
    var activity: AppCompatActivity,
    data: MutableList<ResultData>
) :
    BaseAdapter<ResultData>(data, R.layout.item_arrival_subscription) {

    /**
     * Cover requests are enqueued on this loader, so assigning another loader changes where later
     * binds send their requests.
     */
    var imageLoader: ImageLoader = CoilUtil.imageLoader

    override fun onBindView(var1: BaseViewHolder, resultData: ResultData, position: Int) {
        // The base class binding runs first, and only then are this row's views filled.
        super.onBindView(var1, resultData, position)
        val click = var1.getView<QMUIRadiusImageView2>(R.id.ivPhoto)
        click?.setRadius(5)
        click?.let {
            imageLoader.enqueue(
                ImageRequest.Builder(it.context)
                    .data(CoilUtil.checkImgUri(resultData.goods.cover))
                    .target(it)
                    .build()
            )
        }

        val goodsName = var1.getView<TextView>(R.id.tvTitle)
        goodsName?.text = resultData.goods.name

        val goodsDes = var1.getView<TextView>(R.id.goodsDes)
        // For example, a color of Red and norms of M shows as "颜色：Red  尺寸：M".
        goodsDes?.text = "颜色：${resultData.color}  尺寸：${resultData.norms}"

        val price = var1.getView<TextView>(R.id.tvPrice)
        price?.text = "¥ " + resultData.goods.rentPriceForDay + " / 日"

        val tvSubscript = var1.getView<TextView>(R.id.tv_subscript)
        // Stock 0 gives the grey out-of-stock badge, and any other value gives the white in-stock
        // badge. Each branch resets the text, colour and background for recycled rows.
        if (resultData.stock != 0) {
            tvSubscript?.text = activity.resources.getText(R.string.haveGoods)
            tvSubscript?.setTextColor(activity.resources.getColor(R.color.white))
            tvSubscript?.setBackgroundResource(R.drawable.shape_view)
        } else {
            tvSubscript?.text = activity.resources.getText(R.string.goods)
            tvSubscript?.setTextColor(activity.resources.getColor(R.color.color_ABABAB))
            tvSubscript?.setBackgroundResource(R.drawable.shape_view_2)
        }

        // The listener is replaced on every bind, so a tap always opens the goods that this row is
        // currently showing.
        var1.itemView.setOnClickListener {
            GoodsDataActivity2.startActivity(
                activity,
                resultData.goods.id.toString(),
                resultData.goods.categoryId.toString()
            )
        }

    }

}
