/*
 * Binds each reply (CommentData) to a child row showing the avatar, name, friendly time and text,
 * plus a marker shown only when the reply's creator equals the note-creator id given as the third
 * constructor argument. CommentExpandAdapter builds one of these for each top-level comment that
 * has replies and passes in its own note-creator id, so both levels mark the blogger by the same
 * rule.
 */
package com.android.girlin.girl.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.CommentData
import com.android.baselibrary.bean.User
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class CommentChildAdapter(context: Context, data: List<CommentData>, id: Long)
    : UniversalAdapter<CommentData>(context, data, R.layout.girl_notes_commnet_childitem) {

    private var mContext: Context = context
    @SuppressLint("SetTextI18n")
    //加载子评论item
    override fun convert2(mHolder: BaseViewHolder, mData: CommentData, position: Int) {
        super.convert2(mHolder, mData, position)
        val iv = mHolder.getView<QMUIRadiusImageView2>(R.id.girlNoteChildIv)
        val title = mHolder.getView<TextView>(R.id.girlNoteChildTvTitle)
        val time = mHolder.getView<TextView>(R.id.girlNoteChildTvTime)
        val con = mHolder.getView<TextView>(R.id.girlNoteChildTvCon)
        val type = mHolder.getView<TextView>(R.id.girlNoteChildTvType)
        val user: User = mData.user
        //显示博主标识-刚需逻辑
        if (mData.createUser == mNotesCreateUser) {
            // The marker is set in both branches because rows are recycled, and setting only
            // VISIBLE would leave it on a reused row that belongs to another user.
            type.visibility = View.VISIBLE
        } else {
            type.visibility = View.GONE
        }
        con.text = mData.content
        time.text = TimeUtil.getFriendlyTimeDesc(mData.createDate)
        title.text = user.name
        // If the avatar fails to load, the default head icon is shown instead.
        iv.load(CoilUtil.checkImgUri(user.headPic), imageLoader){
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
    }

    override fun convert(mHolder: BaseViewHolder, mData: CommentData) {
    }


    /**
     * Read on every bind and never changed in this class, so a different note-creator id needs a
     * new adapter.
     */
    private var mNotesCreateUser: Long = id
}
