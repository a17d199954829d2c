/*
 * Loads each string in the list as an image into the ivPhoto view of a topic_item row, using Coil.
 * The binding happens in convert2, and convert is left empty. Each string goes through
 * CoilUtil.checkImgUri before loading, and the image fades in. If the load fails, test_girl is
 * shown instead.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class TopicImgAdapter(context: Context, data: List<String>) : UniversalAdapter<String>(context, data, R.layout.topic_item) {

    override fun convert(mHolder: BaseViewHolder, mData: String) {}

    override fun convert2(mHolder: BaseViewHolder, mData: String, position: Int) {
        super.convert2(mHolder, mData, position)
        val ivPhoto = mHolder.getView(R.id.ivPhoto) as ImageView
        val checkImgUri = CoilUtil.checkImgUri(mData)
        val imageLoader = Coil.imageLoader(ivPhoto.context)
        // The builder is changed in place, so the crossfade and error calls below take effect
        // without being reassigned before build().
        val request = ImageRequest.Builder(ivPhoto.context)
                .data(checkImgUri)
                .target(ivPhoto)
        request.crossfade(true)
        request.error(R.mipmap.test_girl)
        imageLoader.enqueue(request.build())
    }

}
