/*
 * Binds ImageBean items into rows whose layout the caller chooses. The only view it touches is
 * goodsBuyersShowIcon, which gets the bean's iconUrl, passed through CoilUtil.checkImgUri, loaded
 * asynchronously, with an error drawable on failure.
 */
package com.android.girlin.home.goods.adapter

import android.content.Context
import android.widget.ImageView

import androidx.annotation.LayoutRes

import coil.request.ImageRequest

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ImageBean
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class GoodsImageAdapter(
    @LayoutRes mLayoutRes: Int,
    context: Context,
    data: MutableList<ImageBean>
) :

    UniversalAdapter<ImageBean>(context, data, mLayoutRes) {

    override fun convert(mHolder: BaseViewHolder, mData: ImageBean) {

        val img = mData.iconUrl

        // Any layout passed in must contain this id, because the non-null assertion throws if
        // getView returns null.
        val goodsBuyersShowIcon = mHolder.getView<ImageView>(R.id.goodsBuyersShowIcon)!!

        imageLoader.enqueue(
            ImageRequest.Builder(goodsBuyersShowIcon.context)
                .data(CoilUtil.checkImgUri(img))
                .target(goodsBuyersShowIcon)
                .error(R.mipmap.test_img)
                .build()
        )
    }

}
