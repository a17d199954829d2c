/*
 * Lists refund-reason choices built from PublicDictBean items, with each row showing the item's
 * name and a selected or unselected icon taken from its isSelect flag. cleanStates resets every
 * flag and redraws the list.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.PublicDictBean
import com.android.girlin.R

class RefundOrderAdapter(
    context: Context,
    data: MutableList<PublicDictBean>)
        : UniversalAdapter<PublicDictBean>(context, data, R.layout.item_refund_order){

    override fun convert(mHolder: BaseViewHolder, mData: PublicDictBean) {
        mHolder.getView<TextView>(R.id.refund_name).let {
            it.text = mData.name
        }
        mHolder.getView<ImageView>(R.id.refund_img).let {
            // The icon depends only on isSelect, so changing a selection means updating the flag
            // and then notifying the adapter.
            if (!mData.isSelect){
                it.setImageResource(R.mipmap.girl_goods_icon_notclick)
            }else{
                it.setImageResource(R.mipmap.girl_goods_icon_select_click)
            }
        }

    }

    /**
     * Returns early when the data is null or empty. Otherwise it clears every flag and then calls
     * notifyDataSetChanged, so all rows redraw with the unselected icon.
     */
    fun cleanStates() {
        if (mDatas.isNullOrEmpty()) {
            return
        }

        for (i in mDatas.indices) {
            mDatas[i].isSelect=false
        }
        notifyDataSetChanged()

    }

}
