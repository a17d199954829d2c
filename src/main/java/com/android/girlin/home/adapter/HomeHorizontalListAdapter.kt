/*
 * Binds seasonal goods into a horizontal list row showing the name, the per-day rent price and a
 * cover image loaded with Coil through CoilUtil.checkImgUri. Taps on the add and like icons are
 * forwarded to a GoodsLikeAndAddListener set through setOnLikeClickListener; taps made before a
 * listener is set do nothing. It shares its row layout with HomeWeekGoodsAdapter and differs from
 * it by hiding the new tag.
 */
package com.android.girlin.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.SeasonGood
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class HomeHorizontalListAdapter(context: Context, data: List<SeasonGood>) :
    UniversalAdapter<SeasonGood>(context, data, R.layout.home_horizontal_list_item) {
    private var onLikeClickListener: GoodsLikeAndAddListener? = null
    override fun convert(mHolder: BaseViewHolder, mData: SeasonGood) {

    }

    override fun convert2(mHolder: BaseViewHolder, mData: SeasonGood, position: Int) {
        super.convert2(mHolder, mData, position)
        val photo = mHolder.getView(R.id.ivPhoto) as ImageView
        val date = mHolder.getView(R.id.ivDate) as ImageView
        val ivAdd = mHolder.getView(R.id.ivAdd) as ImageView
        val tvTitle = mHolder.getView(R.id.tvTitle) as TextView
        val itemNew = mHolder.getView(R.id.itemNew) as TextView
        val tvPrice = mHolder.getView(R.id.tvPrice) as TextView
        val ivLike = mHolder.getView(R.id.ivLike) as ImageView

        // Set on every bind, so rows from this adapter never show the new tag from the shared
        // layout.
        itemNew.visibility = View.GONE
        tvTitle.text = mData.name
        tvPrice.text = "¥ ${mData.rentPriceForDay} / 日"

        val uri = CoilUtil.checkImgUri( mData.cover)
        // The image fades in when loaded; if loading fails, the test_girl mipmap is shown instead.
        photo.load(uri) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }

        ivAdd.setOnClickListener {
            // Passes the goods id as a string, while the like callback below receives the raw id.
            onLikeClickListener?.let { it.onAddGoods(position, mData.id.toString()) }
        }
        // collectId is passed along with the goods id so the listener can tell which favourite
        // record the tap refers to.
        ivLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }

    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        onLikeClickListener = listener
    }
}
