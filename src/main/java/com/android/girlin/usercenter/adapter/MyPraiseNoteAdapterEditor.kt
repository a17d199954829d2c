/*
 * Binds liked-note cards for an editable list built on com.example.library.BaseAdapter, using the
 * same card layout as MyPraiseNoteAdapter. onBindView reaches every view through safe calls, so a
 * missing view is skipped instead of throwing. It sizes the picture to half the screen width and a
 * third of its height, shows girlShowLiveItemIvEnd only for classify 1, and forwards like taps to
 * the listener given to setZanListener. Corner radius, image loader and screen size are computed
 * once, in init.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coil.ImageLoader
import coil.load
import com.android.baselibrary.bean.MyPraiseResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.checkStr
import com.android.baselibrary.utils.getScreenHeight
import com.android.baselibrary.utils.getScreenWidth
import com.android.girlin.R
import com.android.girlin.girl.listener.ZanItemClickListener
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class MyPraiseNoteAdapterEditor(
    context: Context,
    data: MutableList<MyPraiseResult>
) : BaseAdapter<MyPraiseResult>(data, R.layout.girl_showlive_list_item) {

    /**
     * 10 dp in pixels, e.g. 30 px at density 3.0.
     */
    private val mRadius: Int

    /**
     * setZanListener must be called before any like icon is tapped; otherwise the click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mZanListener: ZanItemClickListener<MyPraiseResult>//定义接口对象

    override fun onBindView(mHolder: BaseViewHolder, mData: MyPraiseResult, position: Int) {
        super.onBindView(mHolder, mData, position)
        Log.i("position", "position:${position} name:${mData.name}")
        val itemLayout = mHolder.getView<QMUILinearLayout?>(R.id.girlShowLiveItemLL)
        itemLayout?.setRadius(mRadius, QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM)

        val itemImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIv)
        val authorImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIVAuthor)
        val likeImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemLike)
        val endImage = mHolder.getView<ImageView?>(R.id.girlShowLiveItemIvEnd)
        val titleView = mHolder.getView<TextView?>(R.id.girlShowLiveItemTitle)
        val authorNameView = mHolder.getView<TextView?>(R.id.girlShowLiveItemTVAuthorName)
        val likeNumView = mHolder.getView<TextView?>(R.id.girlShowLiveItemLikeNum)

        val title = if (mData.title.isNullOrEmpty()) "" else mData.title
        val authorName = if (mData.name.isNullOrEmpty()) "" else mData.name
        val likeNum = mData.numberOfLikes
        // A null or empty pic becomes an empty list, so the else branch below handles both cases.
        val imgs = if (mData.pic.isNullOrEmpty()) ArrayList<String>() else mData.pic

        if (imgs != null && imgs.isNotEmpty() && imgs.size > 0) {
            imgs.get(0).let {
                itemImage?.load(CoilUtil.checkImgUri(it), imageLoader) {
                    crossfade(true)
                    error(R.mipmap.test_img)
                }
            }
        } else {
            // Cards without pictures still go through a load with the same error image, test_img.
            itemImage?.load(CoilUtil.checkImgUri(""), imageLoader) {
                crossfade(true)
                error(R.mipmap.test_img)
            }
        }

        // The size is forced on every bind, whatever the image's own size: on a 1080×2340 screen
        // the picture is 540×780 px. Integer division drops remainders, e.g. 1081 / 2 = 540.
        val pl: ViewGroup.LayoutParams? = itemImage?.getLayoutParams()
        pl?.width = screenWidth / 2
        pl?.height = screenHeight / 3
        itemImage?.setLayoutParams(pl)

        if (mData.zan) {
            likeImage?.setImageResource(R.mipmap.girl_icon_tags_clicked)
        } else {
            likeImage?.setImageResource(R.mipmap.girl_icon_tags_default)
        }

        // The listener gets the item and the position captured at bind time.
        likeImage?.setOnClickListener(View.OnClickListener { v -> //点赞按钮的点击监听器
            mZanListener.onItemClick(mData, position)
        })
        
        titleView?.setText(title)
        authorNameView?.setText(authorName)
        likeNumView?.setText(checkStr(likeNum.toString()))

        // Only classify 1 shows the end icon; every other value, including 0, hides it with GONE
        // so it takes no space.
        if (mData.classify == 1) {
            endImage?.setVisibility(View.VISIBLE)
        } else {
            endImage?.setVisibility(View.GONE)
        }

        authorImage?.load(CoilUtil.checkImgUri(mData.headPic ?: ""), imageLoader) {
            crossfade(true)
            error(R.mipmap.icon_head_nomo)
        }
    }


    /**
     * A public var, set in init from CoilUtil.getImageLoader(); every picture and avatar load in
     * onBindView uses it.
     */
    var imageLoader: ImageLoader

    /**
     * Captured once at construction, so onBindView does not see later changes in screen size.
     */
    private val screenWidth: Int
    private val screenHeight: Int

    /**
     * None of the properties above have initializers, so this block gives all of them their values
     * during construction.
     */
    init {
        mRadius = QMUIDisplayHelper.dp2px(context, 10)
        imageLoader = CoilUtil.getImageLoader()
        screenWidth = context.getScreenWidth()
        screenHeight = context.getScreenHeight()
    }

    /**
     * The click lambda reads mZanListener only when tapped. A listener set here is therefore used
     * for cards bound both before and after this call, and it replaces any earlier one.
     */
    fun setZanListener(zanListener: ZanItemClickListener<MyPraiseResult>) {
        this.mZanListener = zanListener
    }
}
