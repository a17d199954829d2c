/*
 * Shows subscribed goods as item_arrival_subscription rows. For each ResultData, convert fills in
 * a rounded cover image, the goods name, the daily rent price and a stock badge. Tapping a row
 * opens GoodsDataActivity2 for that goods. The activity passed in supplies the resources for the
 * badge and the context for starting the detail screen.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coil.request.ImageRequest
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.bean.ResultData
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class ArrivalSubscriptionAdapter(
    var activity: AppCompatActivity,
    context: Context,
    data: MutableList<ResultData>
) :
    UniversalAdapter<ResultData>(context, data, R.layout.item_arrival_subscription) {

    override fun convert(holder: BaseViewHolder, resultData: ResultData) {
        val click = holder.getView<QMUIRadiusImageView2>(R.id.ivPhoto)
        click.setRadius(5)
        // The cover path goes through CoilUtil.checkImgUri, and the request is enqueued with this
        // row's image view as the target, so it is rebuilt on every bind.
        imageLoader.enqueue(
            ImageRequest.Builder(click.context)
                .data(CoilUtil.checkImgUri(resultData.goods.cover))
                .target(click)
                .build()
        )

        val goodsName = holder.getView<TextView>(R.id.tvTitle)
        goodsName.text = resultData.goods.name

        val price = holder.getView<TextView>(R.id.tvPrice)
        // For example, a rentPriceForDay of 30 shows as "¥ 30 / 日".
        price.text = "¥ " + resultData.goods.rentPriceForDay + " / 日"

        val tvSubscript = holder.getView<TextView>(R.id.tv_subscript)
        // Any stock value other than 0, negative ones included, gives the white in-stock badge,
        // and only exactly 0 gives the grey shape_view_2 badge. Both branches set the text, the
        // colour and the background, so a recycled row never keeps the other state.
        if (resultData.stock != 0) {
            tvSubscript.text = activity.resources.getText(R.string.haveGoods)
            tvSubscript.setTextColor(activity.resources.getColor(R.color.white))
            tvSubscript.setBackgroundResource(R.drawable.shape_view)
        } else {
            tvSubscript.text = activity.resources.getText(R.string.goods)
            tvSubscript.setTextColor(activity.resources.getColor(R.color.color_ABABAB))
            tvSubscript.setBackgroundResource(R.drawable.shape_view_2)
        }

        holder.itemView.setOnClickListener {
            // The goods id and category id are passed as strings.
            GoodsDataActivity2.startActivity(activity, resultData.goods.id.toString(),resultData.goods.categoryId.toString())
        }

    }

}
