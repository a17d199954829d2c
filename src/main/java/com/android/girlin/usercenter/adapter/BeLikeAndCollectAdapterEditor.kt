/*
 * Shows the same like and collect row as BeLikeAndCollectAdapter, but on
 * com.example.library.BaseAdapter's onBindView, which also receives the position. Every view
 * lookup is followed by ?., so a null view skips that field and the rest of the row is still
 * bound.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.usercenter.bean.BeLikeResult
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class BeLikeAndCollectAdapterEditor(
    context: Context,
    data: MutableList<BeLikeResult>
) : BaseAdapter<BeLikeResult>(data, R.layout.item_appreciate) {

    override fun onBindView(mHolder: BaseViewHolder, mData: BeLikeResult, position: Int) {
        // The base class binding runs before the content, date, name and avatar are set.
        super.onBindView(mHolder, mData, position)
        mHolder.getView<TextView>(R.id.release_content)?.text = mData.content
        val praiseDate = TimeUtil.parseTime(mData.praiseDate)
        mHolder.getView<TextView>(R.id.praiseDate)?.text = praiseDate
        mHolder.getView<TextView>(R.id.praiseName)?.text = mData.name
        val headPicture = mHolder.getView<ImageView>(R.id.ivPhoto)
        // On a load failure the avatar falls back to icon_head_nomo, and a successful load fades
        // in.
        headPicture?.load(CoilUtil.checkImgUri(mData.headPic)) {
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
    }

}
