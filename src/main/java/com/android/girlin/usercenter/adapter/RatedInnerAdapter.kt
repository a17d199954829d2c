/*
 * Shows one review picture per row of R.layout.item_inner_rated, for the horizontal strip built by
 * RatedAdapter and RatedAdapterEditor.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class RatedInnerAdapter(context: Context, data: List<String>) :
    UniversalAdapter<String>(context, data, R.layout.item_inner_rated) {
    override fun convert(holder: BaseViewHolder, pic: String) {
        val imageView = holder.getView<ImageView>(R.id.ratePic)
        // The string goes through CoilUtil.checkImgUri before loading, and test_girl is shown if
        // the load fails.
        imageView.load(CoilUtil.checkImgUri(pic)){
            crossfade(true)
            error(R.mipmap.test_girl)
        }
    }
}
