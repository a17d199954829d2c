/*
 * Binds Result records, each wrapping an order, into item_new_appeal rows, and takes every goods,
 * period and price field from data.order. The type string, "1" unless given, sets the mode for
 * every row. With "2" the adapter lists submitted appeals, labels each one from order.refundStatus
 * and opens ComplaintResultActivity on tap. Any other value offers a "申请" label that opens
 * OrderComplaintApplyActivity.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Result
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.usercenter.ComplaintResultActivity
import com.android.girlin.usercenter.OrderComplaintApplyActivity

class NewAppealAdapterEditor(context: Context, data: MutableList<Result>, var type:String="1") : UniversalAdapter<Result>(
    context,
    data,
    R.layout.item_new_appeal
) {
    var context: Context = context
    override fun convert(holder: BaseViewHolder, data: Result) {
        var view=(holder.getView(R.id.return_tv) as TextView)
        CoilUtil.checkImgUri(data.order.goodsDetail.skuPic).let {
            (holder.getView(R.id.imageView) as ImageView).load(it) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }
        (holder.getView(R.id.name) as TextView).text=data.order.goods.name
        (holder.getView(R.id.time) as TextView).text="租期："+data.order.rentStartTime+"至"+data.order.rentEndTime
        (holder.getView(R.id.colorSize) as TextView).text="颜色："+data.order.goodsDetail.color+"  尺码："+data.order.goodsDetail.norms
        (holder.getView(R.id.paymentsGoods) as TextView).text="实付： ¥"+data.order.actualAmount
        (holder.getView(R.id.rent_price) as TextView).text="¥ "+data.order.goodsDetail.rentPrice+"/ 天"
        (holder.getView(R.id.frequency) as TextView).text="x "+data.order.rentDays

       if("2"==type){
           // Status 1 reads as succeeded, 2 as failed and 3 as in progress. Any other value blanks
           // the label but still keeps the click set below.
           when(data.order.refundStatus){
               1->{      //申诉成功
                   view.text="申诉成功"
               }
               2->{        //申诉失败
                   view.text="申诉失败"
               }
               3->{        //申诉中
                   view.text="申诉进行中"
               }
               else -> view.text=""
           }
           view.setOnClickListener {
               // Passes the order's id first, then the Result's own id. The apply branch below
               // passes only the order id.
               ComplaintResultActivity.startActivity(context, data.order.id.toString(),data.id.toString())
           }
       }else{
           view.text="申请"
           view.setOnClickListener {
               OrderComplaintApplyActivity.startActivity(context, data.order.id.toString())
           }
       }
    }
}
