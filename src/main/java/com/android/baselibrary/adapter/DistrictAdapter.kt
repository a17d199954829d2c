/*
 * Lists district entries by name and reports a tapped row through a listener. Because the listener
 * is lateinit, setOnItemClickListener must be called before any click.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.SubX

/**
 *区
 */
class DistrictAdapter(context: Context, data: MutableList<SubX>, var index:Int) : UniversalAdapter<SubX>(context,data,R.layout.item_address_list_location){

    override fun convert(mHolder: BaseViewHolder, mData: SubX) {
        mHolder.getView<TextView>(R.id.tv_location_item).text=mData.name
        mHolder.itemView.setOnClickListener {
            // Reports the constructor's index with the tapped item, not the row's position, so
            // every row of one adapter sends the same index.
            itemClickListener.districtOnItemClick(index,mData)
        }
    }
    interface DistrictOnItemClickListener{
        fun districtOnItemClick(position: Int, mData: SubX) //定义接口里方法
    }
    lateinit var itemClickListener: DistrictOnItemClickListener

    fun setOnItemClickListener(itemClickListener:DistrictOnItemClickListener){
        this.itemClickListener=itemClickListener
    }
}
