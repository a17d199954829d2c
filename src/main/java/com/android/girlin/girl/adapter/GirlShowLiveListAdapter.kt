/*
 * Binds notes into cards that show a cover picture, a title, the author's name and avatar, a
 * taken-down marker and a like control. The type passed in picks the mode: "live" shows a browse
 * icon only. Any other value shows the like count and like state, and sends taps on them to the
 * ZanItemClickListener with the note and its position. Each cover is sized from screen metrics
 * read once at construction.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.NotesResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.getScreenHeight
import com.android.baselibrary.utils.getScreenWidth
import com.android.girlin.R
import com.android.girlin.girl.listener.ZanItemClickListener
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * 秀场适配器
 */
class GirlShowLiveListAdapter(context: Context, data: MutableList<NotesResult>, type: String):
                                 UniversalAdapter<NotesResult>(context, data, R.layout.girl_showlive_list_item) {
    //父页面类型----秀场页面或者是直播页面
    private var mType = type
    //弧度
    private val mRadius = QMUIDisplayHelper.dp2px(context,15)
    //屏幕宽度
    private val screenWidth = getScreenWidth(context)
    //屏幕高度
    private val screenHeight = getScreenHeight(context)
    //点赞事件监听回调
    private lateinit var mZanListener: ZanItemClickListener<NotesResult>

    override fun convert(mHolder: BaseViewHolder, mData: NotesResult) {

    }

    /**
     * All binding happens here with the row position, while convert is left empty.
     */
    override fun convert2(mHolder: BaseViewHolder, mData: NotesResult, position: Int) {
        super.convert2(mHolder, mData, position)
        //隐藏底部圆角
        mHolder.getView<QMUILinearLayout>(R.id.girlShowLiveItemLL)
                .setRadius(mRadius, 3)
        val showItemImg = mHolder.getView<ImageView>(R.id.girlShowLiveItemIv)
        val liveEnd = mHolder.getView<ImageView>(R.id.girlShowLiveItemIvEnd)
        val zanImg = mHolder.getView<ImageView>(R.id.girlShowLiveItemLike)
        val authImg = mHolder.getView<QMUIRadiusImageView2>(R.id.girlShowLiveItemIVAuthor)
        val title = mHolder.getView<TextView>(R.id.girlShowLiveItemTitle)
        val likeNum = mHolder.getView<TextView>(R.id.girlShowLiveItemLikeNum)
        val authName = mHolder.getView<TextView>(R.id.girlShowLiveItemTVAuthorName)
        //图片总宽-->用于显示的图片
        val screenWidth2 = screenWidth/2
        //图片总高-->用于显示的图片
        val screenWidth3 = screenHeight/3
        // The cover is half the screen wide and a third of it high, e.g. a 1080×2340 screen gives
        // 540×780 px. Reassigning the params makes the view lay out again.
        val layoutParams: ViewGroup.LayoutParams = showItemImg.layoutParams
        layoutParams.width = screenWidth2
        layoutParams.height = screenWidth3
        showItemImg.layoutParams = layoutParams
        //已下架处理
        if (mData.classify == 1){//已下架
           // A classify of 1 shows the end overlay. Any other value hides it, which also clears
           // the overlay from a recycled row.
           liveEnd.visibility = View.VISIBLE
        }else{
            liveEnd.visibility = View.GONE
        }
        //显示标志(点赞图标)
        if (TextUtils.equals("live", mType)){//直播
            // In live mode the count text and the click listeners are not set here.
            zanImg.setImageResource(R.mipmap.girl_icon_live_browse)
        }else{//秀场
            //显示点赞数
            likeNum.text = mData.numberOfLikes.toString()
            //判断点赞
            if (mData.zan){
                zanImg.setImageResource(R.mipmap.girl_icon_tags_clicked)
            }else{
                zanImg.setImageResource(R.mipmap.girl_icon_tags_default)
            }
            //点赞事件
            zanImg.setOnClickListener{
                // mZanListener is lateinit, so setZanListener must run before any like tap or this
                // throws UninitializedPropertyAccessException.
                mZanListener.onItemClick(mData,position)
            }
            //数量点击事件
            likeNum.setOnClickListener{
                // The count text sends taps to the same callback, so both views act as one like
                // button.
                mZanListener.onItemClick(mData,position)
            }
        }
        //显示作者
        authName.text = mData.name
        //显示图片
        showItemImg.setImageDrawable(null)
        // The drawable was cleared just before this, so a recycled row with nothing to load stays
        // blank instead of showing the previous note's picture.
        mData.pic?.let {
            // Only the first picture is shown; a null or empty pic list leaves the image empty.
            if (it.size>0)
            showItemImg.load(CoilUtil.checkImgUri(it[0]), imageLoader){
                error(R.mipmap.test_img)
            }
        }
        //标题
        title.text = mData.title
        //显示作者头像
        authImg.load(CoilUtil.checkImgUri(mData.headPic), imageLoader){
            error(R.mipmap.icon_head_nomo)
        }

    }

    //点赞监听
    fun setZanListener(listener: ZanItemClickListener<NotesResult>){
        this.mZanListener = listener
    }
}
