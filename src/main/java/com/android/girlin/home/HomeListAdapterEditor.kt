/*
 * Binds LoveGoodsBean cards: the name, the day price formatted by DecimalUtils, and a cover image
 * with an error fallback. Taps on the add and like icons go to the listener set through
 * setOnLikeClickListener. A card tap opens GoodsDataActivity2 with the goods id and categoryId.
 */
package com.android.girlin.home

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.DecimalUtils
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * "猜你喜欢"商品列表，可加载更多；点击商品打开详情，"+"交给 onAddGoods
 */
class HomeListAdapterEditor(var context: Context, data: List<LoveGoodsBean>) :
    BaseAdapter<LoveGoodsBean>(data, R.layout.home_list_item) {
    /**
     * Optional; while it is null, add and like taps are ignored.
     */
    private var onLikeClickListener: GoodsLikeAndAddListener? = null

    override fun onBindView(holder: BaseViewHolder, item: LoveGoodsBean, position: Int) {
        super.onBindView(holder, item, position)
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvPrice, "¥ " + DecimalUtils.setDecimal(item.rentPriceForDay) + " / 日")
        val ivPhoto = holder.getView<ImageView>(R.id.ivPhoto)
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(CoilUtil.checkImgUri(item.cover))
                .target(ivPhoto)
                .crossfade(true)
                .error(R.mipmap.test_girl)
                .build()
        )
        holder.setChildClickListener(R.id.ivAdd) {
            // Passes the bind-time position and the goods id as a string.
            onLikeClickListener?.onAddGoods(position, item.id.toString())
        }
        holder.setChildClickListener(R.id.ivLike) {
            // Unlike onAddGoods, this passes the item's collectId and the raw id rather than a
            // string.
            onLikeClickListener?.onCardLikeClick(position, item.collectId, item.id)
        }
        holder.itemView.setOnClickListener {
            // Uses categoryId here, where CommonAdapterEditor passes categoryTwoId.
            GoodsDataActivity2.startActivity(context, item.id.toString(), item.categoryId.toString())
        }
    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }
}
