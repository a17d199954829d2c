/*
 * A horizontal image carousel view that inflates home_banner_view into itself when constructed and
 * is then filled by setData. setData looks up the Banner widget, gives it an adapter that builds
 * one full-size ImageView per page and loads each page's image through the shared Coil loader,
 * then sets up the indicator, page fade and auto-play. Tapping a page opens HomeBannerDataActivity
 * with the tab name, the page position and the category list as JSON. setData depends on the
 * layout inflated in the constructor.
 */
package com.android.girlin.home.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.baselibrary.bean.Category
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.R
import com.android.girlin.home.bannerdata.HomeBannerDataActivity
import com.android.girlin.home.bean.BannerBean
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.transformer.AlphaPageTransformer

class BannerView : FrameLayout {

    lateinit var mContext: Context
    /**
     * One loader from CoilUtil is kept per view and serves every page's image request.
     */
    var imageLoader: ImageLoader = CoilUtil.getImageLoader()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        mContext = context
        // The layout must be inflated here, because setData finds R.id.banner inside it.
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.home_banner_view, this, true)
    }

    fun setData(data: List<BannerBean>, categoryList: List<Category>, tabName: String) {
        val banner = findViewById<Banner<BannerBean, BannerImageAdapter<BannerBean>>>(R.id.banner)
        // The adapter holds the given list, so there is one page per BannerBean.
        banner.setAdapter(object : BannerImageAdapter<BannerBean>(data) {
            override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageHolder {
                val imageView = ImageView(parent?.context)
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.layoutParams = params
                // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                return BannerImageHolder(imageView)
            }

            override fun onBindView(
                holder: BannerImageHolder?, data: BannerBean?, position: Int, size: Int
            ) {
                holder?.imageView?.adjustViewBounds = true
                // The request targets the holder's ImageView directly, so Coil sets the image on
                // it when loading ends; a null bean or imgUrl throws at the !! before anything is
                // queued.
                holder?.imageView?.let { imageView ->
                    val builder = ImageRequest.Builder(imageView.context)
                        .data(CoilUtil.checkImgUri(data?.imgUrl!!))
                        .target(imageView)
                    builder.crossfade(true)
                    // If the load fails, this local mipmap is shown instead.
                    builder.error(R.mipmap.test_girl)
                    imageLoader.enqueue(builder.build())
                }
                holder?.itemView?.setOnClickListener { view ->
                    val intent = Intent(banner.context, HomeBannerDataActivity::class.java)
                    intent.putExtra("tabName", tabName)
                    // tabId carries the position passed to onBindView, so tapping the third banner
                    // sends 2.
                    intent.putExtra("tabId", position)
                    // The categories are sent as a JSON string, so the receiving activity has to
                    // parse them back.
                    intent.putExtra("tabList", GsonUtil.toJson(categoryList))
                    mContext.startActivity(intent)
                }
            }
        })
        banner.setIndicator(RectangleIndicator(banner.context))
        banner.setPageTransformer(AlphaPageTransformer())
        banner.setIndicatorSelectedColorRes(R.color.black)
        banner.setIndicatorNormalColorRes(R.color.color_F5F5F5)
        // Normal and selected indicator widths are both 60, and the negative spacing makes the
        // bars overlap slightly.
        banner.setIndicatorWidth(60, 60)
        banner.setIndicatorSpace(-4)
        banner.setIndicatorRadius(10)
        // With auto-loop on, the banner moves to the next page every 5000 ms.
        banner.setLoopTime(5000)
        banner.isAutoLoop(true)
    }

}
