/*
 * Binds Tab items in a list: the day price, a cover image loaded via Coil with a fallback on
 * error, and an add-to-cart tap forwarded to the registered GoodsLikeAndAddListener. A row tap
 * opens GoodsDataActivity2 with the goods id and its categoryTwoId.
 */
package com.android.girlin.home

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.android.baselibrary.bean.Tab
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * 横向的喜欢商品列表；点击商品打开详情，购物车图标交给 onAddGoods
 */
class CommonAdapterEditor(var context: Context, data: List<Tab>) :
    BaseAdapter<Tab>(data, R.layout.common_item) {
    /**
     * Null until setOnLikeClickListener is called; cart taps before then do nothing.
     */
    private var onLikeClickListener: GoodsLikeAndAddListener? = null

    override fun onBindView(holder: BaseViewHolder, item: Tab, position: Int) {
        super.onBindView(holder, item, position)
        // The price is shown in its default string form, without decimal formatting.
        holder.setText(R.id.tvPrice, "¥ ${item.rentPriceForDay} / 日")
        val ivPhoto = holder.getView<ImageView>(R.id.ivPhoto)
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(CoilUtil.checkImgUri(item.cover))
                .target(ivPhoto)
                .crossfade(true)
                .error(R.mipmap.test_girl)
                .build()
        )
        holder.setChildClickListener(R.id.addCart) {
            // position is the value captured when the row was bound.
            onLikeClickListener?.onAddGoods(position, item.id.toString())
        }
        holder.itemView.setOnClickListener {
            GoodsDataActivity2.startActivity(context, item.id.toString(), item.categoryTwoId.toString())
        }
    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }
}
