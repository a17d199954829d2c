/*
 * Binds each BloggerResult to a follower or following row showing the name, note and fan counts,
 * avatar and follow-state icon. It does not change follow state itself. A tap on the follow icon
 * hands the item and its position to the OnFollowIconClick, which the host registers with
 * setOnFollowIconClick.
 */
package com.android.girlin.girl.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.BloggerResult
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class GirlBloggerFocusFansAdapter(context: Context, data: MutableList<BloggerResult>) :
    UniversalAdapter<BloggerResult>(context, data,R.layout.girl_blogger_focusfans_item) {
    @SuppressLint("SetTextI18n")
    override fun convert2(mHolder: BaseViewHolder, mData: BloggerResult, position: Int) {
        super.convert2(mHolder, mData, position)
        val bloggerName = mHolder.getView<TextView>(R.id.girlBloggerFansName)
        val bloggerCon = mHolder.getView<TextView>(R.id.girlBloggerFansCon)
        val bloggerFollow = mHolder.getView<ImageView>(R.id.girlBloggerFansFollowIcon)
        val bloggerIcon = mHolder.getView<ImageView>(R.id.girlBloggerFansIcon)

        bloggerName.text = mData.userName
        // For example, noteNum 12 and fans 3 give "笔记·12 ｜ 粉丝·3".
        bloggerCon.text = "笔记·${mData.noteNum} ｜ 粉丝·${mData.fans}"
        bloggerIcon.load(CoilUtil.checkImgUri(mData.headPic), imageLoader){
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
        // Both icons are set explicitly because rows are recycled. The host can flip follow on the
        // item and refresh the row at that position to redraw it.
        if (mData.follow){
            bloggerFollow.setImageResource(R.mipmap.girl_blackicon_follow_click)
        }else{
            bloggerFollow.setImageResource(R.mipmap.girl_blackicon_follow_default)
        }
        //点击关注
        bloggerFollow.setOnClickListener{
            // The position is passed along so the host can update that single row after changing
            // follow state.
            onFollowIconClick.onFollowCallBack(mData,position)
        }
    }

    override fun convert(mHolder: BaseViewHolder, mData: BloggerResult) {
    }

    fun setOnFollowIconClick(listener: OnFollowIconClick){
        onFollowIconClick = listener
    }


    /**
     * 关注图标点击事件回调
     */
    interface OnFollowIconClick{
        fun onFollowCallBack(mData: BloggerResult,position: Int)
    }
    /**
     * This is lateinit, so setOnFollowIconClick must be called before any follow icon is tapped.
     * Otherwise an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var onFollowIconClick: OnFollowIconClick
}
