/*
 * Gives the base adapter a string list and the member discount item layout; convert leaves each
 * row as the layout defines it.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R

class MemberCenterDiscountAdapter(context: Context, data: List<String>)
    : UniversalAdapter<String>(context, data, R.layout.item_user_center_discount) {
    override fun convert(mHolder: BaseViewHolder, mData: String) {
    }
}
