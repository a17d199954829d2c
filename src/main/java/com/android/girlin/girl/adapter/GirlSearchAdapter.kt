/*
 * Shows each string of the list in the itemText view of a row layout chosen by the caller, which
 * must contain that TextView.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.widget.TextView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R

class GirlSearchAdapter(context: Context,data: MutableList<String>,resId: Int): UniversalAdapter<String>(context,data,resId) {
    override fun convert(mHolder: BaseViewHolder, mData: String) {
        mHolder.getView<TextView>(R.id.itemText).text = mData
    }
}
