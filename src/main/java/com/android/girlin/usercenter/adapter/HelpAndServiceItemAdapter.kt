/*
 * Binds each help entry's name into a text row and limits how many rows the list reports.
 * getItemCount asks checkItemCount, which reads the isChanger flag. changeItemCount sets that flag
 * and calls notifyDataSetChanged, so the list redraws with the new count.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.TextView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Lists
import com.android.girlin.R

class HelpAndServiceItemAdapter(context: Context, data: List<Lists>)
    : UniversalAdapter<Lists>(context, data, R.layout.item_help_and_service_layout) {
    private var mData: List<Lists> = data
    private var isChanger: Boolean = false

    override fun convert(mHolder: BaseViewHolder, mData: Lists) {
        val textTv : TextView = mHolder.getView(R.id.text)
        textTv.text = mData.name
    }

    override fun getItemCount(): Int {
        var count = 0
        if (mData != null) {
            count = checkItemCount()
        }
        return count
    }
    /**
     * With five entries the count is 2 until this is called with true, then 5; passing false
     * collapses it back to 2.
     */
    fun changeItemCount(isChanger : Boolean){
        this.isChanger = isChanger
        notifyDataSetChanged()
    }
    // Shows at most two items unless the list has been expanded
    private fun checkItemCount(): Int {
        val size = mData.size
        return if (size > 2 && !isChanger) {
            2
        }else{
            size
        }
    }
}
