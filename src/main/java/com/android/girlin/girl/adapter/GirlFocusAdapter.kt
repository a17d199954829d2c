/*
 * Binds each Result of the follow feed into a girl_focus_item row. A row shows a video badge, an
 * author avatar that links to the author's page, a relative release time, and the title plus
 * content with an expand link. It also shows like and comment counts, a link to the first goods
 * item, and a banner fed with the note's pictures. Liking is handed to the ZanItemClickListener
 * given through setZanListener, which must be set before any like area is tapped. Commenting opens
 * a CommentDialog whose confirm bumps the shown count locally. All binding runs in convert2, which
 * also receives the position; convert is left empty.
 */
package com.android.girlin.girl.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.bean.Result
import com.android.girlin.girl.activity.GirlBloggerPageActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.girl.helper.CommentDialog
import com.android.girlin.girl.listener.ZanItemClickListener
import com.android.girlin.girl.views.ModuleGirlBannerView
import com.android.girlin.home.goods.GoodsDataActivity2
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 *   desc   : 首页-关注
 */
class GirlFocusAdapter(context: Context, data: List<Result>) :
    UniversalAdapter<Result>(context, data, R.layout.girl_focus_item) {
    /**
     * Reassigned on every bind to the current row's banner view, so it only ever refers to the
     * most recently bound row.
     */
    private lateinit var mBanner:ModuleGirlBannerView//首页-轮播图


    /**
     * A lateinit var: tapping a like area before setZanListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mZanListener: ZanItemClickListener<Result>//点赞接口

    fun setZanListener(listener: ZanItemClickListener<Result>) {
        mZanListener = listener
    }

    private var mContext: Context = context

    /**
     * Left empty because every view here is bound in convert2, which also gets the position the
     * like listener needs.
     */
    override fun convert(mHolder: BaseViewHolder, mData: Result) {}

    override fun convert2(mHolder: BaseViewHolder, mData: Result, position: Int) {
        super.convert2(mHolder, mData, position)
        mBanner = mHolder.getView<ModuleGirlBannerView>(R.id.focusBanner)//轮播图

        val mTVTitle = mHolder.getView<TextView>(R.id.focusTvTitle)//标题/文本
        val mTVLook = mHolder.getView<TextView>(R.id.focusTvZhan)//全文
        val mIVAuthor = mHolder.getView<QMUIRadiusImageView2>(R.id.focusIVAuthor)//头像

        val mTVAuthorName = mHolder.getView<TextView>(R.id.focusTVAuthorName)//作者
        val mTVReleaseTime = mHolder.getView<TextView>(R.id.focusTVReleaseTime)//发表的时间

        val mIVShare = mHolder.getView<ImageView>(R.id.focusIvShare)//分享

        //商品
        val mLLGoodLL = mHolder.getView<LinearLayout>(R.id.focusLLLink)
        val mLLFocusPing = mHolder.getView<LinearLayout>(R.id.focusLLPing)
        val mLLFocusZan = mHolder.getView<LinearLayout>(R.id.focusLLZan)

        val mIVFocusGoodIV = mHolder.getView<QMUIRadiusImageView2>(R.id.focusGoodIcon)//商品图标

        val mTvZanNum = mHolder.getView<TextView>(R.id.focusNoteZanNum)//点赞数
        val mTvPinNum = mHolder.getView<TextView>(R.id.focusNotePinNum)//评论数

        val mIvZanNum = mHolder.getView<ImageView>(R.id.focusNoteZanNumIv)//点赞图标

        val mIvVideoType = mHolder.getView<ImageView>(R.id.focusVideoType)//视频图标

        //视频是否显示标识
       if(mData.classify == 0){
           mIvVideoType.visibility = View.GONE
       }else{
           mIvVideoType.visibility = View.VISIBLE
       }


        //用户图标
        val imgUrl = CoilUtil.checkImgUri(mData.headPic)
        mIVAuthor.load(imgUrl,imageLoader){
            error(R.mipmap.icon_head_nomo)
        }
        //图标点击事件
        mIVAuthor.setOnClickListener {
            val mIntent = Intent(mContext, GirlBloggerPageActivity::class.java)
            // The avatar passes only the creator id, while a row tap below also passes the note
            // id.
            mIntent.putExtra("UserId",mData.createUser)
            mContext.startActivity(mIntent)
        }


        //时间
        val formattedDate = mData.createDate
        // With a null createDate the release-time text is not set in this bind.
        if (formattedDate != null) {
            mTVReleaseTime.text = "发布于"+TimeUtil.getFriendlyTimeDesc(formattedDate)
        }

        // Title and content are joined with one space. For example, "Spring" and "new dress" give
        // "Spring new dress", which has 16 characters.
        val title = mData.title+ " " +mData.content

        mTVAuthorName.text = mData.name
        mTVTitle.text = title

        mTvZanNum.text = mData.numberOfLikes.toString()
        mTvPinNum.text = mData.numberOfComment.toString()

        // The test counts characters of the joined text: 41 or more shows the expand link, 40 or
        // fewer hides it, so the 16-character example above keeps it hidden.
        if (title.length > 40 ) {
            mTVLook.visibility = View.VISIBLE
        } else {
            mTVLook.visibility = View.GONE
        }

        mTVLook.setOnClickListener { //点击展开全文
            // Expanding lifts the line limit to 200 and hides the link. The link is not shown
            // again until a later bind decides on it.
            mTVTitle.maxLines = 200
            mTVLook.visibility = View.GONE
        }

        if (mData.zan) {
            //已点赞
            mIvZanNum.setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            //未点赞
            mIvZanNum.setImageResource(R.mipmap.girl_icon_tags_default)
        }

        val goodsList = mData.goodsList
        if(goodsList != null && goodsList.size > 0){
            mLLGoodLL.visibility = View.VISIBLE
            // Only the first goods item is shown. Its cover becomes the icon, and its id and
            // categoryId are passed as strings to GoodsDataActivity2.
            val item = goodsList[0] //取goodsList的第一个对象
            val photoArray: String = item.cover

            //商品图标
            mIVFocusGoodIV.load(CoilUtil.checkImgUri(photoArray), imageLoader) {
                crossfade(true)
                error(R.mipmap.test_img)
            }
            mLLGoodLL.setOnClickListener {
                GoodsDataActivity2.startActivity(mContext, item.id.toString(),item.categoryId.toString())
            }
        } else {
            mLLGoodLL.visibility = View.GONE

        }

        //分享
        mIVShare.setOnClickListener {  }

        //点赞
        mLLFocusZan.setOnClickListener {
            // Passes the bound item and its position; how the like state and count change is left
            // to the listener.
            mZanListener.onItemClick(mData, position)

        }

        //评论
        mLLFocusPing.setOnClickListener {

            val builderHelper = CommentDialog.Builder(mContext)
            builderHelper.setOnConfirmListener(object : CommentDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    // The new text is always numberOfComment + 1 from the bound data. With 5
                    // comments, confirming twice still shows 6, not 7.
                    mTvPinNum.text = (mData.numberOfComment+1).toString()
                }
            }).create(mData.id,"").show()
        }

        //获取轮播图的数据
        val mBannerBeanList: List<String>? = mData.pic
        // A null pic list empties the banner, so a reused row shows no other note's pictures.
        mBanner.setData(mBannerBeanList ?: listOf())
        //点击显示内容
        mHolder.itemView.setOnClickListener {
            val mIntent = Intent(mContext, GirlNotesDataActivity::class.java)
            mIntent.putExtra("NoteId", mData.id)
            mIntent.putExtra("UserId",mData.createUser)
            mContext.startActivity(mIntent)
        }
    }


}
