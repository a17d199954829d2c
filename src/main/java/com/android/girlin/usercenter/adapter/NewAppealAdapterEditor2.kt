/*
 * Binds Result records into item_new_appeal rows for a list of appeal results, with no apply mode.
 * Goods fields come from item.order, and order.refundStatus alone decides both the label and
 * whether a tap does anything. Image loading and view lookups use nullable casts with safe calls,
 * so an id missing from the layout is skipped.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.imageLoader
import coil.request.ImageRequest

import com.android.baselibrary.bean.Result
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.ComplaintResultActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class NewAppealAdapterEditor2(
    context: Context,
    list: MutableList<Result>
) :
    BaseAdapter<Result>(list, R.layout.item_new_appeal) {
    var context: Context = context

    override fun onBindView(
        holder: BaseViewHolder,
        item: Result,
        position: Int
    ) {
        super.onBindView(holder, item, position)
        val view = holder.getView(R.id.return_tv) as TextView?
        (holder.getView(R.id.imageView) as ImageView?)?.let {
            val url:String= CoilUtil.checkImgUri(item.order.goodsDetail.skuPic)
            it.context.imageLoader.enqueue(
                ImageRequest.Builder(it.context)
                    .data(url)
                    .target(it).crossfade(true).error(R.mipmap.test_girl).build()
            )
        }
        (holder.getView(R.id.name) as TextView?)?.text = item.order.goods.name
        (holder.getView(R.id.time) as TextView?)?.text =
            "租期：" + item.order.rentStartTime + "至" + item.order.rentEndTime
        (holder.getView(R.id.colorSize) as TextView?)?.text =
            "颜色：" + item.order.goodsDetail.color + "  尺码：" + item.order.goodsDetail.norms
        (holder.getView(R.id.paymentsGoods) as TextView?)?.text = "实付： ¥" + item.order.actualAmount
        (holder.getView(R.id.rent_price) as TextView?)?.text = "¥ " + item.order.goodsDetail.rentPrice + "/ 天"
        (holder.getView(R.id.frequency) as TextView?)?.text = "x " + item.order.rentDays
       // Codes 1, 2 and 3 map to succeeded, failed and in progress. Every other code leaves the
       // label empty.
       when(item.order.refundStatus){
           1->{      //申诉成功
               view?.setText("申诉成功")
           }
           2->{        //申诉失败
               view?.setText("申诉失败")
           }
           3->{        //申诉中
               view?.setText("申诉进行中")
           }
           else -> view?.setText("")
       }
       // This checks the same three codes as the when above, so exactly the rows with a blank
       // label land here. Each bind of such a row shows a short "状态错误" toast and removes the
       // listener, so the blank label does nothing when tapped.
       if(item.order.refundStatus!=1
           &&item.order.refundStatus!=2
           &&item.order.refundStatus!=3){
           "状态错误".shortToast(context)
           view?.setOnClickListener(null)
       }else{
           view?.setOnClickListener(View.OnClickListener {
               // Passes the order's id, then the Result's own id, in the same order as the results
               // mode of NewAppealAdapterEditor.
               ComplaintResultActivity.startActivity(context, item.order.id.toString(),item.id.toString())
           })
       }


    }

}
