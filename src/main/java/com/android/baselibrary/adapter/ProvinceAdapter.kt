/*
 * Lists City names in item_address_list_location rows and reports each tap to a listener set
 * through setOnItemClickListener.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.widget.TextView

import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.City

class ProvinceAdapter(context: Context, data: MutableList<City>,index: Int) : UniversalAdapter<City>(context, data, R.layout.item_address_list_location) {

    /**
     * This is lateinit, so tapping a row before setOnItemClickListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: OnItemClickListenerFromAdapter
    /**
     * Every row shares this one value, so onItemClick receives this index, not the tapped row's
     * position.
     */
    var index: Int = index

    override fun convert(mHolder: BaseViewHolder, mData: City) {
        mHolder.getView<TextView>(R.id.tv_location_item).text=mData.name

        mHolder.itemView.setOnClickListener {
            itemClickListener.onItemClick(index,mData)
        }
    }


    fun setOnItemClickListener(itemClickListener: OnItemClickListenerFromAdapter) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClickListenerFromAdapter {
        fun onItemClick(position: Int, mData: City)
    }

}
