/*
 * Binds RecommendResult items into home_list_item cards with name, daily rent price and cover
 * image, and passes add and like taps to a GoodsLikeAndAddListener set through
 * setOnLikeClickListener. All binding happens in convert2, which receives the position that the
 * listener calls need, while convert stays empty.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.RecommendResult
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class BrandAdapter(context: Context, data: MutableList<RecommendResult>) :
    UniversalAdapter<RecommendResult>(context, data, R.layout.home_list_item) {

    /**
     * Null until setOnLikeClickListener runs; the safe calls drop taps made before that.
     */
    private  var onLikeClickListener: GoodsLikeAndAddListener? = null

   override fun convert2(mHolder: BaseViewHolder, mData: RecommendResult, position: Int) {
       super.convert2(mHolder, mData, position)

       val ivPhoto = mHolder.getView(R.id.ivPhoto) as ImageView
       val ivDate = mHolder.getView(R.id.ivDate) as ImageView
       val ivAdd = mHolder.getView(R.id.ivAdd) as ImageView
       val tvTitle = mHolder.getView(R.id.tvTitle) as TextView
       val tvPrice = mHolder.getView(R.id.tvPrice) as TextView
       val ivLike = mHolder.getView(R.id.ivLike) as ImageView
       tvTitle.text = mData.name
       // For example, a rentPriceForDay of 12 renders as "¥ 12 / 日".
       tvPrice.text = "¥ " + mData.rentPriceForDay + " / 日"
       ivPhoto.load(CoilUtil.checkImgUri(mData.cover)) {
           crossfade(true)
           error(R.mipmap.test_girl)
       }
       ivAdd.setOnClickListener { onLikeClickListener?.onAddGoods(position, mData.id.toString()) }
       // Passes collectId instead of a boolean, so the listener works out the collected state from
       // it.
       ivLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }
   }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        onLikeClickListener = listener
    }

    override fun convert(mHolder: BaseViewHolder, mData: RecommendResult) {
    }

}
