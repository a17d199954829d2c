/*
 * Lists received likes and collections. Each BeLikeResult fills the content text, the formatted
 * praise date, the liker's name and the avatar in an item_appreciate row through
 * UniversalAdapter's convert.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.usercenter.bean.BeLikeResult

class BeLikeAndCollectAdapter(
    context: Context,
    data: MutableList<BeLikeResult>
) : UniversalAdapter<BeLikeResult>(context, data, R.layout.item_appreciate) {

    override fun convert(mHolder: BaseViewHolder, mData: BeLikeResult) {
        mHolder.getView<TextView>(R.id.release_content).text = mData.content
        // The raw praiseDate is shown only after TimeUtil.parseTime has formatted it.
        val praiseDate = TimeUtil.parseTime(mData.praiseDate)
        mHolder.getView<TextView>(R.id.praiseDate).text = praiseDate
        mHolder.getView<TextView>(R.id.praiseName).text = mData.name
        val headPicture = mHolder.getView<ImageView>(R.id.ivPhoto)
        // The avatar path is normalised by CoilUtil.checkImgUri. A successful load fades in, and a
        // failed load shows icon_head_nomo.
        headPicture.load(CoilUtil.checkImgUri(mData.headPic)) {
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
    }

}
