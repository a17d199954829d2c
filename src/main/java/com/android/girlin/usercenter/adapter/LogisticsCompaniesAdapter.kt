/*
 * Fills each logistics company row with the entry's name and a logo that Coil loads from the
 * entry's pic.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class LogisticsCompaniesAdapter(context: Context, data: List<PublicDictBean>)
    : UniversalAdapter<PublicDictBean>(context, data, R.layout.item_logistics_companies) {
    override fun convert(mHolder: BaseViewHolder, mData: PublicDictBean) {
        val logisticsName: TextView = mHolder.getView(R.id.logisticsName)
        logisticsName.text = mData.name
        // A null or empty pic becomes an empty string, so checkImgUri always receives a non-null
        // value.
        val coverImg = if (mData.pic.isNullOrEmpty()) {
            ""
        } else {
            mData.pic
        }
        val logisticsImg: ImageView = mHolder.getView(R.id.logisticsImg)
        // The image fades in, and if loading fails the row shows the test_girl mipmap instead.
        logisticsImg.load(CoilUtil.checkImgUri(coverImg)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
    }
}
