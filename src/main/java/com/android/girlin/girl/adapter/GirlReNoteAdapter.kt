/*
 * Binds the tiles of the image picker used to publish a note. A tile whose mType is "add" shows
 * the add background and the plus icon. Any other tile shows its own picture, cropped to fill the
 * tile with rounded corners.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import coil.load
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.GirlReleaseNoteBean
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 *   desc   : 发布笔记 添加图片的适配器
 *
 */
class GirlReNoteAdapter(context: Context, data: List<GirlReleaseNoteBean>) :
    UniversalAdapter<GirlReleaseNoteBean>(context, data, R.layout.girl_renote_addimg_item) {

    override fun convert(mHolder: BaseViewHolder, mData: GirlReleaseNoteBean) {
        val mIvBg = mHolder.getView<QMUIRadiusImageView2>(R.id.girlReNoteAddIv)
        val mIvIcon = mHolder.getView<ImageView>(R.id.girlReNoteAddIcon)
        // mType is stored as the row's view tag and then read back for the check. The cast needs
        // mType to be a String, and a null mType would throw here.
        mHolder.itemView.tag = mData.mType
        if (TextUtils.equals("add", mHolder.itemView.tag as String)) {
            // The add tile loads a local drawable through the same loader, so it replaces any
            // picture left by a recycled tile.
            mIvBg.load(R.drawable.girl_renote_addimg_item_bg,imageLoader)
            mIvIcon.visibility = View.VISIBLE

        } else {
            mIvIcon.visibility = View.GONE
            val imgUri = CoilUtil.checkImgUri(mData.iconUrl)
            mIvBg.load(imgUri,imageLoader){
                crossfade(true)
                // Rounds the corners by 10 px. FILL scaling crops the picture so it covers the
                // whole tile; a failed load shows test_img.
                transformations(RoundedCornersTransformation(10f))
                scale(Scale.FILL)
                error(R.mipmap.test_img)
            }
        }
    }
}
