/*
 * Hands a string list and the home list item layout to the base adapter; convert writes nothing
 * into the row views.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R

class LikeSomethingAdapter(context: Context, data: List<String>) : UniversalAdapter<String>(context, data, R.layout.home_list_item) {
    override fun convert(mHolder: BaseViewHolder, mData: String) {

    }
}
