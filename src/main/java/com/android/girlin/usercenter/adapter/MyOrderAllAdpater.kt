/*
 * Binds order rows for the order list tabs, showing each order's status text in the item_my_order
 * layout. Row binding happens in convert2, which first lets the base class run; convert is left
 * empty.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.TextView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.GoodsState
import com.android.girlin.R

class MyOrderAllAdpater(context: Context, data: List<MyOrderResult>, tabsIndex: Int)
    : UniversalAdapter<MyOrderResult>(context, data, R.layout.item_my_order) {
    var context: Context = context
    var tabsIndex = 0

    init {
        this.context = context
        this.tabsIndex = tabsIndex
    }

    override fun convert(mHolder: BaseViewHolder, myOrderBean: MyOrderResult) {

    }

    override fun convert2(mHolder: BaseViewHolder, myOrderBean: MyOrderResult, position: Int) {
        super.convert2(mHolder, myOrderBean, position)
        val left_tv: TextView = mHolder.getView(R.id.left_tv)
        val right_tv: TextView = mHolder.getView(R.id.right_tv)

        left_tv.setOnClickListener {

        }

        // The sub-state wins when present: a non-empty subState is mapped by getSubGoodsState,
        // otherwise the main state is mapped by getGoodsState.
        if (myOrderBean.subState.isNullOrEmpty()) {
            val toBePay: TextView = mHolder.getView(R.id.toBePay)
            toBePay.text = GoodsState.getGoodsState(myOrderBean.state)
        } else {
            val toBePay: TextView = mHolder.getView(R.id.toBePay)
            toBePay.text = GoodsState.getSubGoodsState(myOrderBean.subState)
        }

        right_tv.setOnClickListener {

        }
    }
}
