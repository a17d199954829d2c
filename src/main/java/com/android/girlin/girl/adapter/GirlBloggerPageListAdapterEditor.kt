/*
 * Shows each NoteResult as a grid card. The card's cover is sized to half the screen width and a
 * third of its height, and shows the note's first picture. The card also shows the author's
 * avatar, title, author name, like count, and a like icon chosen by the zan flag. Screen size and
 * corner radius are read once from the context when the adapter is built. Every image goes through
 * one Coil ImageLoader taken from CoilUtil. Tapping a card opens GirlNotesDataActivity for that
 * note.
 */
package com.android.girlin.girl.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import coil.ImageLoader
import coil.load
import com.android.baselibrary.bean.NoteResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.baselibrary.utils.getScreenHeight
import com.android.baselibrary.utils.getScreenWidth
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class GirlBloggerPageListAdapterEditor(context: Context, data: List<NoteResult>) :
    BaseAdapter<NoteResult>(data, R.layout.girl_showlive_list_item) {

    /**
     * A 15dp corner radius converted to pixels once, then applied to each card in onBindView
     * through setRadius.
     */
    private val mRadius: Int = QMUIDisplayHelper.dp2px(context, 15)
    /**
     * Captured once as vals, so the cover size computed in onBindView does not follow later
     * screen-size changes.
     */
    private val screenWidth = getScreenWidth(context)
    private val screenHeight = getScreenHeight(context)

    private var mContext: Context = context

    @SuppressLint("CheckResult")
    var imageLoader: ImageLoader = CoilUtil.getImageLoader()

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindView(mHolder: BaseViewHolder, mData: NoteResult, position: Int) {
        super.onBindView(mHolder, mData, position)
        val mLLItem = mHolder.getView<QMUILinearLayout>(R.id.girlShowLiveItemLL)
        mLLItem?.setRadius(mRadius, 3)
        val mImg = mHolder.getView<ImageView>(R.id.girlShowLiveItemIv)

        val mIVAuthor = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIVAuthor)

        val mIVLike = mHolder.getView<ImageView?>(R.id.girlShowLiveItemLike)

        val mTVTitle = mHolder.getView<TextView>(R.id.girlShowLiveItemTitle)
        val mTVAuthorName = mHolder.getView<TextView?>(R.id.girlShowLiveItemTVAuthorName)
        val mTVLikeNum = mHolder.getView<TextView?>(R.id.girlShowLiveItemLikeNum)

        // Every cover gets the same fixed box, whatever the picture's aspect. For example, on a
        // 1080 x 2340 screen each cover is set to 540 x 780 px.
        val layoutParams = mImg?.layoutParams
        layoutParams?.width = screenWidth / 2
        layoutParams?.height = screenHeight / 3
        mImg?.layoutParams = layoutParams

        val title: String = mData.title
        val name: String = mData.name
        val zanNum: Int = mData.numberOfLikes
        val picList: List<String>? = mData.pic
        val headPic: String? = mData.headPic
        // Only the first picture is shown. With a null or empty pic list a null load is issued so
        // any earlier request is cancelled and the image view is cleared.
        if (picList != null && picList.isNotEmpty() && picList.size > 0) {
            mImg?.let {
                // Only index 0 is used; any further pictures in the list are never shown on the
                // card.
                val imgUri = CoilUtil.checkImgUri(picList!![0])
                it.load(imgUri, imageLoader){
                    crossfade(true)
                    error(R.mipmap.test_img)
                }

            }

        } else {
            // The cast picks the String overload of load, so Coil has an unambiguous null request
            // for this view.
            mImg?.load(null as String?, imageLoader)
        }
        if (mData.zan) {
            //已点赞
            mIVLike?.setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            //未点赞
            mIVLike?.setImageResource(R.mipmap.girl_icon_tags_default)
        }
        mTVTitle?.text = title
        mTVAuthorName?.text = name
        mTVLikeNum?.text = zanNum.toString().checkStr()

        mIVAuthor?.let {
            // A null headPic is passed on as an empty string. Any failed avatar load shows
            // icon_head_nomo.
            val imgUri = CoilUtil.checkImgUri(headPic ?: "")
            it.load(imgUri, imageLoader){
                error(R.mipmap.icon_head_nomo)
            }

        }

        // The listener is set again on every bind, so a recycled view always opens the note it now
        // shows rather than an earlier one.
        mHolder.itemView.setOnClickListener {
            val mIntent = Intent(mContext, GirlNotesDataActivity::class.java)
            // Uses the same "NoteId" and "UserId" extra keys that GirlFocusAdapter sends to this
            // activity.
            mIntent.putExtra("NoteId", mData.id)
            mIntent.putExtra("UserId", mData.createUser)
            mContext.startActivity(mIntent)
        }
    }
}
