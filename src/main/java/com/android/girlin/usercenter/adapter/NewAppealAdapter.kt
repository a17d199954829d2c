/*
 * Binds each ReturnGoodsResult into an item_new_appeal row showing the product picture, name,
 * rental period, colour and size, amount paid, daily price and day count, plus one action label.
 * The type string given at construction sets the label mode for every row. With "2" the row shows
 * an appeal in progress and does nothing when tapped. Any other value shows "申请", and a tap opens
 * OrderComplaintApplyActivity with that record's id.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.usercenter.OrderComplaintApplyActivity

class NewAppealAdapter(context: Context, data: MutableList<ReturnGoodsResult>, var type:String) : UniversalAdapter<ReturnGoodsResult>(
    context,
    data,
    R.layout.item_new_appeal
) {
    /**
     * The click lambda reads this property when the click fires, not when the row is bound, so
     * reassigning it changes which Context starts the activity.
     */
    var context: Context = context
    override fun convert(holder: BaseViewHolder, data: ReturnGoodsResult) {
        var view=(holder.getView(R.id.return_tv) as TextView)
        CoilUtil.checkImgUri(data.goodsDetail.skuPic).let {
            (holder.getView(R.id.imageView) as ImageView).load(it) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }
        (holder.getView(R.id.name) as TextView).text=data.goods.name
        (holder.getView(R.id.time) as TextView).text="租期："+data.rentStartTime+"至"+data.rentEndTime
        (holder.getView(R.id.colorSize) as TextView).text="颜色："+data.goodsDetail.color+"  尺码："+data.goodsDetail.norms
        (holder.getView(R.id.paymentsGoods) as TextView).text="实付： ¥"+data.actualAmount
        (holder.getView(R.id.rent_price) as TextView).text="¥ "+data.goodsDetail.rentPrice+"/ 天"
        (holder.getView(R.id.frequency) as TextView).text="x "+data.rentDays

       if("2"==type){
           view.text="申诉进行中"
           // An empty listener still replaces any listener set on this view earlier, so a tap in
           // this mode does nothing.
           view.setOnClickListener {
           }
       }else{
           view.text="申请"
           view.setOnClickListener {
               OrderComplaintApplyActivity.startActivity(context, data.id.toString())
           }
       }
    }
}
