/*
 * Binds top-level comments (CommentResult) to group rows and nests each comment's replies in that
 * row's own RecyclerView, using a CommentChildAdapter. The host must call setNotesCreateUser, so
 * the blogger marker matches at both levels, and setGroupItemClick, because tapping a top-level
 * row or any reply reports through that one listener. Tapping an avatar opens
 * GirlBloggerPageActivity for that user directly.
 */
package com.android.girlin.girl.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.CommentData
import com.android.baselibrary.bean.CommentResult
import com.android.baselibrary.bean.User
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlBloggerPageActivity
import com.android.girlin.girl.listener.CommentItemClickListener
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class CommentExpandAdapter(context: Context,data: MutableList<CommentResult>)
    :UniversalAdapter<CommentResult>(context,data, R.layout.girl_notes_commnet_groupitem){

    private var mContext : Context = context
    /**
     * This is lateinit, so setGroupItemClick must run before any row or reply is tapped. Otherwise
     * Kotlin throws UninitializedPropertyAccessException on access.
     */
    private lateinit var mOnGroupItemClick: CommentItemClickListener
    /**
     * This is 0 until setNotesCreateUser runs. It is read at bind time and copied into each child
     * adapter when that adapter is built, so it should be set before the list binds.
     */
    private var mNotesCreateUser: Long = 0
    @SuppressLint("SetTextI18n")
    //加载父评论头像item
    override fun convert2(mHolder: BaseViewHolder, mData: CommentResult, position: Int) {
        super.convert2(mHolder, mData, position)
        val iv = mHolder.getView<QMUIRadiusImageView2>(R.id.girlNoteCommentIv)
        val title = mHolder.getView<TextView>(R.id.girlNoteCommentTvTitle)
        val type = mHolder.getView<TextView>(R.id.girlNoteCommentTvType)
        val time = mHolder.getView<TextView>(R.id.girlNoteCommentTvTime)
        val con = mHolder.getView<TextView>(R.id.girlNoteCommentTvCon)
        val group = mHolder.getView<ConstraintLayout>(R.id.girlNoteGroupItem)
        val rv = mHolder.getView<RecyclerView>(R.id.childRv)
        val user: User = mData.user
        //一级评论回复项
        val commentList: List<CommentData>? = mData.commentList

        //显示博主标识-刚需逻辑
        if (mData.createUser == mNotesCreateUser) {
            type.visibility = View.VISIBLE
        } else {
            type.visibility = View.GONE
        }
        con.text = mData.content
        time.text = TimeUtil.getFriendlyTimeDesc(mData.createDate)

        if (user != null) {
            title.text = user.name
            iv.load(CoilUtil.checkImgUri(user.headPic), imageLoader){
                crossfade(true)
                error(R.mipmap.icon_head_nomo)
            }
        }
        // A row gets a reply list only when there is at least one reply. A row with a null or
        // empty list has its childRv adapter cleared.
        if (commentList != null && commentList.size > 0) {
            // A new layout manager and child adapter are built on every bind, so a recycled row
            // never shows the previous comment's replies.
            initChild(rv, commentList)
        } else {
            rv.adapter = null
        }
        /*点击事件*/
        //点击头像,进入博主主页
        iv.setOnClickListener{
            val intent = Intent(mContext,GirlBloggerPageActivity::class.java)
            // The commenter's user id goes under the "UserId" extra.
            intent.putExtra("UserId",user.id)
            mContext.startActivity(intent)
        }
        //点击一级评论item,跳转至二级评论条
        group.setOnClickListener {
            // A top-level row reports its own comment id.
            mOnGroupItemClick.onItemClick(mData.id)
        }
    }

    override fun convert(mHolder: BaseViewHolder, mData: CommentResult) {

    }
    fun setGroupItemClick(listener: CommentItemClickListener){
        mOnGroupItemClick = listener
    }
    private fun initChild(rv: RecyclerView, mList: List<CommentData>) {
        rv.layoutManager = LinearLayoutManager(mContext)
        // The child adapter gets the note-creator value current at this moment. A later
        // setNotesCreateUser reaches existing rows only once they are bound again.
        val mAdapter = CommentChildAdapter(mContext,mList,mNotesCreateUser)
        rv.adapter = mAdapter
        //点击二级评论,跳转至二级评论条
        mAdapter.setOnItemClickListener(object :ItemClickListener<CommentData>{
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: CommentData?,
                position: Int
            ) {
                // A reply reports its commentId, not its own id, through the listener that group
                // rows also use. A null mData or commentId throws a NullPointerException because
                // of the !!.
                mOnGroupItemClick.onItemClick(mData?.commentId!!)
            }
        })
    }
    //传进来博主的userId
    fun setNotesCreateUser(id: Long){
        mNotesCreateUser = id
    }
}
