/*
 * Binds a blogger's notes (NoteResult) to grid cards showing the cover, title, author, avatar,
 * like state and like count. The card size depends on the screen: the cover is set to half the
 * screen width and a third of the screen height. The corner radius and screen size are computed
 * once per adapter. Tapping a card opens GirlNotesDataActivity with the note's id and its
 * creator's id.
 */
package com.android.girlin.girl.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.NoteResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.baselibrary.utils.getScreenHeight
import com.android.baselibrary.utils.getScreenWidth
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class GirlBloggerPageListAdapter(context: Context,data: MutableList<NoteResult>)
    :UniversalAdapter<NoteResult>(context,data,R.layout.girl_showlive_list_item){
    /**
     * This is 15dp converted to pixels once, against this context's density.
     */
    private val mRadius: Int = QMUIDisplayHelper.dp2px(context,15)
    private var mContext : Context =context
    /**
     * Screen size is read once when the adapter is built, so a size change made later is not
     * reflected until a new adapter is created.
     */
    private val screenWidth = getScreenWidth(context)
    private val screenHeight = getScreenHeight(context)
    override fun convert2(mHolder: BaseViewHolder, mData: NoteResult, position: Int) {
        super.convert2(mHolder, mData, position)
        val item =mHolder.getView<QMUILinearLayout>(R.id.girlShowLiveItemLL)
        val itemIv = mHolder.getView<ImageView>(R.id.girlShowLiveItemIv)
        val icon = mHolder.getView<ImageView>(R.id.girlShowLiveItemIVAuthor)
        val likeIcon = mHolder.getView<ImageView>(R.id.girlShowLiveItemLike)
        val title = mHolder.getView<TextView>(R.id.girlShowLiveItemTitle)
        val author = mHolder.getView<TextView>(R.id.girlShowLiveItemTVAuthorName)
        val noteLike = mHolder.getView<TextView>(R.id.girlShowLiveItemLikeNum)
        /*刚需代码*/
        //设定圆角
        item.setRadius(mRadius,QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM)
        //设定宽高
        val layoutParams = itemIv.layoutParams
        // For example, a 1080×2340 screen gives a 540×780 cover, whatever the image's own shape.
        layoutParams.width = screenWidth/2
        layoutParams.height = screenHeight/3
        itemIv.layoutParams = layoutParams

        val titleStr: String? = mData.title
        val authorStr: String? = mData.name
        val noteLikeStr: Int = mData.numberOfLikes
        val iconStr = mData.pic
        val authorIcon = mData.headPic//作者头像
        // Only the first picture is shown. When pic is null or empty, itemIv is cleared so a
        // reused row does not keep another note's cover.
        if(iconStr !=null && iconStr.isNotEmpty()&&iconStr.size>0){
            val url = iconStr[0]
            itemIv.load(CoilUtil.checkImgUri(url), imageLoader){
                crossfade(true)
                error(R.mipmap.test_img)
            }
        }else{
            itemIv.load(null as String?, imageLoader)
        }
        // Both like icons are set in separate branches so a recycled card never keeps another
        // note's like state.
        if (mData.zan) {
            likeIcon.setImageResource(R.mipmap.girl_icon_tags_clicked)
        }else{
            likeIcon.setImageResource(R.mipmap.girl_icon_tags_default)
        }
        title.text = titleStr
        author.text = authorStr
        noteLike.text = checkStr(noteLikeStr.toString())
        // A null headPic is passed on as an empty string, which leaves the error icon to cover a
        // missing avatar.
        icon.load(CoilUtil.checkImgUri(authorIcon ?: ""), imageLoader){
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
        // The listener is replaced on every bind, so it always uses this row's mData rather than
        // that of an earlier note shown in the same view.
        mHolder.itemView.setOnClickListener {
            val intent = Intent(mContext,GirlNotesDataActivity::class.java)
            intent.putExtra("NoteId",mData.id)
            intent.putExtra("UserId",mData.createUser)
            mContext.startActivity(intent)
        }
    }

    override fun convert(mHolder: BaseViewHolder, mData: NoteResult) {

    }
}
