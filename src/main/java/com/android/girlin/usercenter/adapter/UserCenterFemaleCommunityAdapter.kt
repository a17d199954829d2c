/*
 * Adapter over a list of strings that passes -1 as its layout id and leaves convert empty, so it
 * fills in no views.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter

class UserCenterFemaleCommunityAdapter(context: Context, data: MutableList<String>) :
    UniversalAdapter<String>(context, data, -1) {
    override fun convert(mHolder: BaseViewHolder, mData: String) {
    }

}
