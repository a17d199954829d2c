/*
 * Fills each grid card for a collected good. convert2 sets the name and daily rent price, loads
 * the cover into the photo through Coil's shared loader, and sends the add and heart views to one
 * listener supplied from outside. The empty convert leaves all binding to convert2, which first
 * runs the base class's version. Clicks do nothing until setOnLikeClickListener is called, and
 * each click reports the position the card had when it was bound.
 */
package com.android.girlin.home.collect

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.CollectGoodBean
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

/**
 * Binds collected goods into home_list_item cards; the heart and the add button call the listener.
 */
class CollectAdapter(
    context: Context,
    data: List<CollectGoodBean>
) : UniversalAdapter<CollectGoodBean>(
    context,
    data as MutableList<CollectGoodBean>,
    R.layout.home_list_item
) {
    private var onLikeClickListener: GoodsLikeAndAddListener? = null
    override fun convert(holder: BaseViewHolder, data: CollectGoodBean) {
    }

    public override fun convert2(mHolder: BaseViewHolder, mData: CollectGoodBean, position: Int) {
        super.convert2(mHolder, mData, position)
        val ivPhoto = mHolder.getView<View>(R.id.ivPhoto) as ImageView
        val ivDate = mHolder.getView<View>(R.id.ivDate) as ImageView
        val ivAdd = mHolder.getView<View>(R.id.ivAdd) as ImageView
        val tvTitle = mHolder.getView<View>(R.id.tvTitle) as TextView
        val tvPrice = mHolder.getView<View>(R.id.tvPrice) as TextView
        val ivLike = mHolder.getView<View>(R.id.ivLike) as ImageView
        tvTitle.text = mData.name
        // A day rent of 30 shows as "¥ 30 / 日".
        tvPrice.text = "¥ " + mData.rentPriceForDay + " / 日"
        val uri = CoilUtil.checkImgUri(mData.cover)
        val imageLoader: ImageLoader = Coil.imageLoader(ivPhoto.context)
        val request = ImageRequest.Builder(ivPhoto.context)
            .data(uri)
            .target(ivPhoto)
            .apply {
                crossfade(true)
                // If the cover fails to load, the test_girl mipmap is shown instead.
                error(R.mipmap.test_girl)
            }
            .build()
        imageLoader.enqueue(request)
        ivAdd.setOnClickListener { v: View? -> if (onLikeClickListener != null) onLikeClickListener!!.onAddGoods(position, mData.id.toString()) }
        // The heart passes the card's collectId and the good's id as they are, while the add
        // button converts id to a string.
        ivLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }
    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }

}
