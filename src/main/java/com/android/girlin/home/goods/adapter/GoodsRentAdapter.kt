/*
 * Binds PublicDictBean rows that show the name as a title and the label as content, plus a nested
 * RecyclerView for the bean's lists entries. The nested list is visible only when lists holds at
 * least one item. Otherwise it is set to GONE, so the row collapses without reserving its space.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Lists
import com.android.baselibrary.bean.PublicDictBean
import com.android.girlin.R

class GoodsRentAdapter(
    @LayoutRes mLayoutRes: Int,
    context: Context,
    data: MutableList<PublicDictBean>
) :

    UniversalAdapter<PublicDictBean>(context, data, mLayoutRes) {

    private var mContext = context
    override fun convert(mHolder: BaseViewHolder, mData: PublicDictBean) {

        mHolder.let {
            val goodsRentTitle = it.getView<TextView>(R.id.goodsRentTitle)!!
            val goodsRentContent = it.getView<TextView>(R.id.goodsRentContent)!!
            val goodsRentDescRv = it.getView<RecyclerView>(R.id.goodsRentDescRv)!!

            goodsRentTitle.text = mData.name
            goodsRentContent.text = mData.label

            val descLists = mData.lists
            // A null lists and an empty one take the same branch. Setting visibility in both
            // branches keeps a recycled row from showing a list left over from a previous bean.
            if (!descLists.isNullOrEmpty() && descLists.size > 0) {
                goodsRentDescRv.visibility = View.VISIBLE
                initRv(goodsRentDescRv, descLists)
            } else {
                goodsRentDescRv.visibility = View.GONE
            }

        }
    }

    private fun initRv(goodsRentDescRv: RecyclerView, lists: List<Lists>) {
    }
}
