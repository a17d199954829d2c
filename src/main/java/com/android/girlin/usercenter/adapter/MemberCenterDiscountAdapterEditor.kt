/*
 * Binds member shop entries into the member discount item layout through the com.example.library
 * adapter, showing a per-day rent price and a cover image.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.bean.MemberShopResult
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class MemberCenterDiscountAdapterEditor(context: Context, data: List<MemberShopResult>)
    : BaseAdapter<MemberShopResult>(data, R.layout.item_user_center_discount) {

    override fun onBindView(
        mHolder: BaseViewHolder,
        mData: MemberShopResult,
        position: Int
    ) {
        super.onBindView(mHolder, mData, position)

        // Both views are cast to nullable types, so when getView returns null the matching step is
        // skipped instead of failing.
        val textTv: TextView? = mHolder.getView(R.id.rentPriceForDay) as TextView?
        textTv?.text = "¥ ${mData.rentPriceForDay}/ 日"

        val img : ImageView?=  mHolder.getView(R.id.ivPhoto) as ImageView?
        img?.load(CoilUtil.checkImgUri(mData.cover)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
    }

}
