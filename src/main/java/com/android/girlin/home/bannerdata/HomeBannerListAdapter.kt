/*
 * Binds each DataResult to a home_list_item row, showing its name, a per-day rent price and a
 * cover image loaded with Coil. Binding happens in convert2, which also gets the row position, so
 * a tap on the add icon can report the position and id through the listener set by
 * setOnLikeClickListener.
 */
package com.android.girlin.home.bannerdata

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.DataResult
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class HomeBannerListAdapter(context: Context, data: List<DataResult>) :
    UniversalAdapter<DataResult>(context, data, R.layout.home_list_item) {

    /**
     * Stays null until setOnLikeClickListener is called; until then the safe call ignores taps on
     * the add icon.
     */
    private var onLikeClickListener: GoodsLikeAndAddListener? = null

    /**
     * Left empty; binding is done in convert2, which also receives the position.
     */
    override fun convert(mHolder: BaseViewHolder, mData: DataResult) {}

    override fun convert2(mHolder: BaseViewHolder, mData: DataResult, position: Int) {
        super.convert2(mHolder, mData, position)

        val ivPhoto = mHolder.getView<ImageView>(R.id.ivPhoto)
        val ivDate = mHolder.getView<ImageView>(R.id.ivDate)
        val ivAdd = mHolder.getView<ImageView>(R.id.ivAdd)
        val tvTitle = mHolder.getView<TextView>(R.id.tvTitle)
        val tvPrice = mHolder.getView<TextView>(R.id.tvPrice)
        val ivLike = mHolder.getView<ImageView>(R.id.ivLike)

        tvTitle.text = mData.name
        // A rentPriceForDay of 50 shows as "¥ 50 / 日".
        tvPrice.text = "¥ ${mData.rentPriceForDay} / 日"

        // load the cover image
        val imgUrl = CoilUtil.checkImgUri(mData.cover)
        ivPhoto.let {
            val imageLoader = Coil.imageLoader(it.context)
            // The request uses the view's own context and targets ivPhoto; crossfade animates the
            // swap and a failed load shows R.mipmap.test_girl.
            val imgRequest = ImageRequest.Builder(it.context)
                .data(imgUrl)
                .target(ivPhoto)
                .apply {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }
                .build()
            imageLoader.enqueue(imgRequest)
        }

        ivAdd.setOnClickListener {
            // Passes the bound row's position and the goods id as text.
            onLikeClickListener?.onAddGoods(position, mData.id.toString())
        }

        TextUtils.isEmpty(mData.collectId)
    }

    public fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }


}
