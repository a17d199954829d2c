/*
 * Binds LoveGoodsBean items into home_list_item rows: convert2 sets the title and the per-day
 * price, loads the cover with Coil, and routes add and like clicks to one listener. Clicks read
 * the listener when they fire, so it may be set before or after rows are bound.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.DecimalUtils

class HomeListAdapter(context: Context, data: MutableList<LoveGoodsBean>) :
    UniversalAdapter<LoveGoodsBean>(context, data, R.layout.home_list_item) {

    /**
     * Left empty; rows are bound in convert2 instead, which also receives the position handed to
     * the listener callbacks.
     */
    override fun convert(mHolder: BaseViewHolder, mData: LoveGoodsBean) {

    }

    /**
     * Null until setOnLikeClickListener runs; both click handlers use safe calls, so with no
     * listener set the clicks do nothing.
     */
    private var onLikeClickListener: GoodsLikeAndAddListener? = null

    override fun convert2(mHolder: BaseViewHolder, mData: LoveGoodsBean, position: Int) {
        super.convert2(mHolder, mData, position)
        val ivPhoto = mHolder.getView<ImageView>(R.id.ivPhoto)
        val ivDate = mHolder.getView<ImageView>(R.id.ivDate)
        val ivAdd = mHolder.getView<ImageView>(R.id.ivAdd)
        val tvTitle = mHolder.getView<TextView>(R.id.tvTitle)
        val tvPrice = mHolder.getView<TextView>(R.id.tvPrice)
        val ivLike = mHolder.getView<ImageView>(R.id.ivLike)

        tvTitle.text=mData.name
        tvPrice.text="¥ "+DecimalUtils.setDecimal(mData.rentPriceForDay)+" / 日"
        // The cover goes through CoilUtil.checkImgUri before loading; a failed load shows the
        // test_girl mipmap, and crossfade fades the image in.
        val imgUrl=CoilUtil.checkImgUri(mData.cover)
        val loader = Coil.imageLoader(ivPhoto.context)
        val request = ImageRequest.Builder(ivPhoto.context)
                .data(imgUrl)
                .target(ivPhoto)
                .apply {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }
                .build()
        loader.enqueue(request)

        // Both handlers capture position as it was at bind time, so if items move without a rebind
        // the callback reports the old index.
        ivAdd.setOnClickListener {
            onLikeClickListener?.apply {
                if (onLikeClickListener!=null){
                    onAddGoods(position,mData.id.toString())
                }

            }
        }
        ivLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }
    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }
}
