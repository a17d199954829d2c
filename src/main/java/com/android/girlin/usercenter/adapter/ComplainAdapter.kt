/*
 * Gives UniversalAdapter a list of strings to show with the item_complain row layout, and convert
 * writes nothing into each row's views.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R

class ComplainAdapter(
    context: Context,
    data: MutableList<String>
) : UniversalAdapter<String>(context, data, R.layout.item_complain) {

    override fun convert(mHolder: BaseViewHolder, mData: String) {

    }

}
