/*
 * Lists city entries by name and reports a tapped row through a listener. Because the listener is
 * lateinit, setOnItemClickListener must be called before any row is clicked, or the tap throws.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Sub

/**
 *市
 */
class CityAdapter(context: Context, data: MutableList<Sub>, var index: Int) : UniversalAdapter<Sub>(context,data,R.layout.item_address_list_location){


    override fun convert(mHolder: BaseViewHolder, mData: Sub) {
        mHolder.getView<TextView>(R.id.tv_location_item).text=mData.name
        mHolder.itemView.setOnClickListener {
            // Passes the index given to the constructor, not the row's position, so every row of
            // one adapter reports the same number along with its own Sub.
            itemClickListener.cityOnItemClick(index,mData)
        }

    }
    interface CityOnItemClickListener{
        fun cityOnItemClick(position: Int, mData: Sub) //定义接口里方法
    }
    lateinit var itemClickListener: CityOnItemClickListener

    fun setOnItemClickListener(itemClickListener:CityOnItemClickListener){
        this.itemClickListener=itemClickListener
    }
}
