/*
 * Adapter for LoveGoodsBean items using the home_list_item layout. Its convert is empty, so this
 * class binds no item data to the row views.
 */
package com.android.girlin.shop.adapter

import androidx.fragment.app.FragmentActivity

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.girlin.R

class LikeGoodsAdapter(var mActivity: FragmentActivity, data: MutableList<LoveGoodsBean>) : UniversalAdapter<LoveGoodsBean>(mActivity, data, R.layout.home_list_item) {


    override fun convert(mHolder: BaseViewHolder, mData: LoveGoodsBean) {

    }
}
