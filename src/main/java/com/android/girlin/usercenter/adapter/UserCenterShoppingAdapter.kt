/*
 * Adapter over a list of strings using the home_list_item layout. Its convert is empty, so rows
 * are inflated but none of their views are filled in.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R

class UserCenterShoppingAdapter(context: Context, data: MutableList<String>) :
    UniversalAdapter<String>(context, data, R.layout.home_list_item) {
    override fun convert(mHolder: BaseViewHolder, mData: String) {

    }


}
