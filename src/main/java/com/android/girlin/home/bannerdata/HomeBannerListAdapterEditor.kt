/*
 * Binds one goods card of the grid and routes its taps. onBindView fills in the name and the day
 * price and loads the cover image asynchronously through Coil. The add and like buttons are
 * forwarded to the listener registered through setOnLikeClickListener. Tapping the whole card
 * opens GoodsDataActivity2 with the goods id and category id. Button taps before a listener is set
 * do nothing.
 */
package com.android.girlin.home.bannerdata

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import com.android.baselibrary.bean.DataResult
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.onCardLikeClick
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class HomeBannerListAdapterEditor(var context: Context, data: List<DataResult>) : BaseAdapter<DataResult>(data,R.layout.home_list_item){
    private var onLikeClickListener: GoodsLikeAndAddListener? = null

    override fun onBindView(mHolder: BaseViewHolder, mData: DataResult, position: Int) {
        super.onBindView(mHolder, mData, position)
        val imageView = mHolder.getView<ImageView>(R.id.ivPhoto)
        val iVLike = mHolder.getView<ImageView>(R.id.ivLike)
        val iVAdd = mHolder.getView<ImageView>(R.id.ivAdd)
        val tvTitle = mHolder.getView<TextView>(R.id.tvTitle)
        val tvPrice = mHolder.getView<TextView>(R.id.tvPrice)
        val iVDate = mHolder.getView<ImageView>(R.id.ivDate)
        tvTitle?.text = mData.name
        // The price text is a yen sign, rentPriceForDay and a per-day suffix, so a value of 88
        // shows as "¥ 88 / 日".
        tvPrice?.text = "¥ " + mData.rentPriceForDay + " / 日"

        if (imageView != null) {
            // The cover passes through CoilUtil.checkImgUri before loading, and a failed load
            // shows the test_girl mipmap instead.
            val imgUri = CoilUtil.checkImgUri(mData.cover)
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(imgUri)
                .target(imageView)
                .crossfade(true)
                .error(R.mipmap.test_girl)
                .build()
            imageLoader.enqueue(request)
        }

        if (iVAdd != null) {
            iVAdd.setOnClickListener {
                // The id is sent as a string, together with the adapter position captured when
                // this row was bound.
                onLikeClickListener?.onAddGoods(position,mData.id.toString())
            }
        }
        // Passes the row's current collectId and id. The fragment sets collectId after collecting
        // and clears it after uncollecting.
        iVLike.setOnClickListener { onLikeClickListener?.onCardLikeClick(position, mData.collectId, mData.id) }

        mHolder.itemView.setOnClickListener{
            GoodsDataActivity2.startActivity(context,mData.id.toString(),mData.categoryId.toString())
        }
    }

    fun setOnLikeClickListener(listener: GoodsLikeAndAddListener) {
        this.onLikeClickListener = listener
    }
}
