/*
 * Binds a scrolling list of orders. Each row shows the product image, the rent period with dashes
 * turned into dots, and a comment button whose label depends on whether the order was evaluated.
 * convert is left empty, and all binding happens in convert2.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.usercenter.PublishCommentsActivity

class RefundOrderScollAdapter(context: Context,
                              data:MutableList<MyOrderResult>):
        UniversalAdapter<MyOrderResult>(context, data, R.layout.refund_order_scoll_item) {
    private var mContext: Context = context
    override fun convert(mHolder: BaseViewHolder, mData: MyOrderResult) {

    }


    override fun convert2(mHolder: BaseViewHolder, mData: MyOrderResult, position: Int) {
        super.convert2(mHolder, mData, position)
        var goodsImg = mHolder.getView<ImageView>(R.id.goodsImg)
        var rentTime = mHolder.getView<TextView>(R.id.rentTime)
        var startBtn = mHolder.getView<TextView>(R.id.startBtn)


        CoilUtil.checkImgUri(mData.goodsDetail.skuPic).let {
            goodsImg.load(it){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        // replace swaps every "-" for ".", so a value like 1-2-3 becomes 1.2.3; the two converted
        // times are then joined with "-".
        rentTime.text = "${"租赁日期：" + mData.rentStartTime.replace("-",".").replace("-",".") + "-" + 
                mData.rentEndTime.replace("-",".").replace("-",".")}"

        if (mData.evaluate){
            startBtn.text = "已评论"
        }else{
            startBtn.text = "去评论"
            // Only orders not yet evaluated get a row click listener, which opens the comment
            // screen with the order id; evaluated rows set no listener here.
            mHolder.itemView.setOnClickListener{
                PublishCommentsActivity.startActivity(mContext,mData.id.toString())
            }
        }



    }

}
