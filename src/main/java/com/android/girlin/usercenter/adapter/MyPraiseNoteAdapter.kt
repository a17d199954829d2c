/*
 * Binds liked-note cards in the shared show-live card layout. convert2 rounds the card's top
 * corners, loads the first picture and the author avatar through imageLoader, and sets the title,
 * author name, like count and the liked or unliked heart icon. convert does nothing, so all row
 * content is set in convert2. The corner radius is converted from 15 dp once, in init.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyPraiseResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.girlin.R
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Describe:我点赞的笔记
 */
class MyPraiseNoteAdapter(
    context: Context,
    data: MutableList<MyPraiseResult>
) : UniversalAdapter<MyPraiseResult>(
    context,
    data,
    R.layout.girl_showlive_list_item
) {
    /**
     * Left empty; this adapter binds in convert2, which also receives the position.
     */
    override fun convert(mHolder: BaseViewHolder, mData: MyPraiseResult) {

    }

    /**
     * Pixel radius shared by every card, set in init from 15 dp, e.g. 45 px at density 3.0.
     */
    private val mRadius: Int
    override fun convert2(mHolder: BaseViewHolder, mData: MyPraiseResult, position: Int) {
        super.convert2(mHolder, mData, position)
        val itemLayout = mHolder.getView<QMUILinearLayout?>(R.id.girlShowLiveItemLL)
        // !! requires the layout to contain girlShowLiveItemLL. The bottom side's radius is
        // hidden, so only the top corners are rounded.
        itemLayout!!.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM)

        val itemImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIv)
        val authorImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIVAuthor)
        val likeImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemLike)
        val titleView = mHolder.getView<TextView?>(R.id.girlShowLiveItemTitle)
        val authorNameView = mHolder.getView<TextView?>(R.id.girlShowLiveItemTVAuthorName)
        val likeNumView = mHolder.getView<TextView?>(R.id.girlShowLiveItemLikeNum)

        val title = mData.title
        val authorName = mData.name
        val likeNum = mData.numberOfLikes
        val imgs = mData.pic

        // Only the first picture is shown. The picture is cleared when pic is null or empty.
        if (imgs != null && imgs.isNotEmpty() && imgs.size > 0) {
            imgs!![0].let {
                // A failed load of the first picture shows test_img instead.
                itemImage!!.load(CoilUtil.checkImgUri(it), imageLoader) {
                    crossfade(true)
                    error(R.mipmap.test_img)
                }
            }
        } else {
            itemImage!!.load(null as String?, imageLoader)
        }
        // zan true shows the clicked heart, false shows the default one; both branches set it, so
        // a recycled card never keeps the previous item's icon.
        if (mData.zan) {
            likeImage!!.setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            likeImage!!.setImageResource(R.mipmap.girl_icon_tags_default)
        }
        titleView!!.setText(title)
        authorNameView!!.setText(authorName)
        likeNumView!!.setText(checkStr(likeNum.toString()))
        // A null headPic is passed on as an empty string; a failed load shows icon_head_nomo.
        authorImage!!.load(CoilUtil.checkImgUri(mData.headPic ?: ""), imageLoader) {
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
    }

    /**
     * Because mRadius is declared without an initializer, this block is where it gets its value
     * during construction, using the constructor's context.
     */
    init {
        mRadius = QMUIDisplayHelper.dp2px(context, 15)
    }
}
