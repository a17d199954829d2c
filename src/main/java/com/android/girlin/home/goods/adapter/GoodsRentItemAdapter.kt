/*
 * Binds PublicDictBean rows as expandable entries: the name is always shown, while the label and
 * the arrow rotation follow the bean's isShow flag. A tap flips isShow on the bean itself and
 * updates the views at once. Because the state lives in the data, a row bound again comes back in
 * the same expanded or collapsed state.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.PublicDictBean
import com.android.girlin.R

class GoodsRentItemAdapter(
    @LayoutRes mLayoutRes: Int,
    context: Context,
    data: MutableList<PublicDictBean>
) :

    UniversalAdapter<PublicDictBean>(context, data, mLayoutRes) {

    override fun convert(mHolder: BaseViewHolder, mData: PublicDictBean) {

        mHolder.let {
            val goodsRentDescIv = it.getView<ImageView>(R.id.goodsRentDescIv)!!
            val goodsRentDescTitle = it.getView<TextView>(R.id.goodsRentDescTitle)!!
            val goodsRentDescContext = it.getView<TextView>(R.id.goodsRentDescContext)!!

            goodsRentDescTitle.text = mData.name
            goodsRentDescContext.text = mData.label

            val isShow = mData.isShow
            // Expanded rows turn the arrow to 90 degrees and collapsed rows reset it to 0. Both
            // values are always set because holders are reused.
            goodsRentDescIv.rotation = (if (mData.isShow) 90 else 0).toFloat()
            if (isShow) {
                goodsRentDescContext.visibility = View.VISIBLE
            } else {
                goodsRentDescContext.visibility = View.GONE
            }

            // The listener is replaced on every bind, so it always toggles the bean this holder
            // currently shows rather than an earlier one.
            mHolder.itemView.setOnClickListener {
                mData.isShow = !mData.isShow
                goodsRentDescIv.rotation = (if (mData.isShow) 90 else 0).toFloat()
                if (mData.isShow) {
                    goodsRentDescContext.visibility = View.VISIBLE
                } else {
                    goodsRentDescContext.visibility = View.GONE
                }
            }

        }
    }

}
