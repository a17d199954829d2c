/*
 * Binds weekly goods into the row layout shared with HomeHorizontalListAdapter, showing the name,
 * the per-day rent price and a cover loaded with Coil. Unlike that adapter, it shows the new tag
 * on every row. Add and like taps are passed with the row position to a GoodsLikeAndAddListener
 * registered through setOnLikeClickListener, and are ignored until a listener is set.
 */
package com.android.girlin.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.WeekGood
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class HomeWeekGoodsAdapter(context: Context, data: MutableList<WeekGood>) :
    UniversalAdapter<WeekGood>(context, data, R.layout.home_horizontal_list_item) {

    private var onLikeClickListener: GoodsLikeAndAddListener? = null
    override fun convert(mHolder: BaseViewHolder, mData: WeekGood) {

    }

    override fun convert2(mHolder: BaseViewHolder, mData: WeekGood, position: Int) {
        super.convert2(mHolder, mData, position)
        val photo = mHolder.getView(R.id.ivPhoto) as ImageView
        val date = mHolder.getView(R.id.ivDate) as ImageView
        val ivAdd = mHolder.getView(R.id.ivAdd) as ImageView
        val tvTitle = mHolder.getView(R.id.tvTitle) as TextView
        val tvPrice = mHolder.getView(R.id.tvPrice) as TextView
        val itemNew = mHolder.getView(R.id.itemNew) as TextView
        val ivLike = mHolder.getView(R.id.ivLike) as ImageView

        // Always visible here, whereas the seasonal list hides it in the same layout.
        itemNew.visibility = View.VISIBLE

        tvTitle.text = mData.name
        tvPrice.text = "¥ ${mData.rentPriceForDay} / 日"
        val uri = CoilUtil.checkImgUri( mData.cover)
            // CoilUtil.checkImgUri prepares the cover value before loading. The image crossfades
            // in, and the test_girl mipmap replaces it on error.
            photo.load(uri) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }

        ivAdd.setOnClickListener {
            // The goods id is sent as a string to onAddGoods.
            onLikeClickListener?.let { it.onAddGoods(position, mData.id.toString()) }
        }
        // Sends both collectId and the goods id so the listener can add or remove the favourite
        // for this position.
        ivLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }

    }
    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        onLikeClickListener = listener
    }
}
