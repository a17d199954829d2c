/*
 * Picture pager: a ViewPager fills the frame, and an inline PagerAdapter builds one center-cropped
 * ImageView per URL, loaded through Coil. setData replaces the list, rebuilds every page and
 * returns to the first page.
 */
package com.android.girlin.girl.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import coil.request.ImageRequest
import com.android.baselibrary.utils.CoilUtil

/**
 * 笔记图片轮播: one page per picture, swiped by hand. Without an exact height it is as tall as it
 * is wide.
 */
class ModuleGirlBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Internal copy of the URLs; the adapter reads it for the page count and for each page's
     * image.
     */
    private val pics = mutableListOf<String>()
    private val pager = ViewPager(context)

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pics.size

            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(container.context)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                CoilUtil.getImageLoader().enqueue(
                    ImageRequest.Builder(iv.context).data(CoilUtil.checkImgUri(pics[position])).crossfade(true).target(iv).build()
                )
                container.addView(iv)
                return iv
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            // Every page is reported as gone on notifyDataSetChanged, so after setData the old
            // ImageViews are destroyed and rebuilt with the new pictures.
            override fun getItemPosition(obj: Any) = POSITION_NONE
        }
    }

    fun setData(pics: List<String>) {
        this.pics.clear()
        this.pics.addAll(pics)
        pager.adapter?.notifyDataSetChanged()
        pager.currentItem = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 1080px-wide view with an AT_MOST or UNSPECIFIED height is measured 1080px tall; an
        // EXACTLY height is kept as given.
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
