/*
 * Fills each girl_showlive_list_item row from a NoteResult: title, author name, like count, liked
 * state and two images. Binding runs in convert2, and convert is left empty. Both images are
 * requested through the inherited imageLoader after CoilUtil.checkImgUri processes the address.
 * Each request crossfades and has its own error drawable. The row container's corner radius is set
 * again on every bind.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.request.ImageRequest
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.NoteResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.girlin.R
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class UserCenterFemalePostContentAdapter(
    context: Context,
    data: MutableList<NoteResult>,
    type: String
) :
    UniversalAdapter<NoteResult>(context, data, R.layout.girl_showlive_list_item) {

    private val mRadius: Int
    private var mType = type

    init {
        // Converts 15 dp to pixels once and reuses the value for every row. At a density of 3 this
        // is about 45 px.
        mRadius = QMUIDisplayHelper.dp2px(context, 15)
    }


    override fun convert(mHolder: BaseViewHolder, mData: NoteResult) {
    }

    override fun convert2(mHolder: BaseViewHolder, mData: NoteResult, position: Int) {
        super.convert2(mHolder, mData, position)
        val mLinearLayout = mHolder.getView(R.id.girlShowLiveItemLL) as QMUILinearLayout
        // Applies the radius to the row container, with the HIDE_RADIUS_SIDE_BOTTOM flag asking
        // QMUI to leave the bottom side without rounding.
        mLinearLayout.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM)
        val mIvPhoto = mHolder.getView(R.id.girlShowLiveItemIv) as ImageView
        val mIvAuthorPhoto = mHolder.getView(R.id.girlShowLiveItemIVAuthor) as ImageView
        val mIvAuthorLike = mHolder.getView(R.id.girlShowLiveItemLike) as ImageView
        val mTvTitle = mHolder.getView(R.id.girlShowLiveItemTitle) as TextView
        val mTvAuthorName = mHolder.getView(R.id.girlShowLiveItemTVAuthorName) as TextView
        val mTvLikeNum = mHolder.getView(R.id.girlShowLiveItemLikeNum) as TextView
        val showLiveTitle = mData.title
        val showLiveAuthorName = mData.name
        val showLiveLikeNum = mData.numberOfLikes
        val showLivePhotoUrlList = mData.pic
        val showLiveAuthPhoto = mData.headPic
        // Only the first entry of pic is shown. For a null or empty list, the photo is cleared so
        // that a reused row does not keep the previous note's picture.
        if (!showLivePhotoUrlList.isNullOrEmpty() && showLivePhotoUrlList.size > 0) {
            val checkImgUri = CoilUtil.checkImgUri(showLivePhotoUrlList[0])
            imageLoader.enqueue(
                ImageRequest.Builder(mIvPhoto.context)
                    .data(checkImgUri)
                    .target(mIvPhoto)
                    .crossfade(true)
                    .error(R.mipmap.test_img)
                    .build())
        } else {
            mIvPhoto.setImageDrawable(null)
        }

        // The zan flag picks the clicked or default tag icon. Both branches set an image, so a
        // reused row never carries over the old liked state.
        if (mData.zan) {
            mIvAuthorLike.setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            mIvAuthorLike.setImageResource(R.mipmap.girl_icon_tags_default)
        }

        mTvTitle.text = showLiveTitle
        mTvAuthorName.text = showLiveAuthorName
        // The like count is turned into a String before checkStr prepares it for display.
        mTvLikeNum.text = checkStr(showLiveLikeNum.toString())

        // A null headPic becomes an empty string, so the avatar request is always enqueued and
        // falls back to icon_head_nomo if it fails.
        val checkAuthorPhotoImgUri = CoilUtil.checkImgUri(showLiveAuthPhoto ?: "")
        imageLoader.enqueue(
            ImageRequest.Builder(mIvAuthorPhoto.context)
                .data(checkAuthorPhotoImgUri)
                .target(mIvAuthorPhoto)
                .crossfade(true)
                .error(R.mipmap.icon_head_nomo)
                .build())
    }

}
