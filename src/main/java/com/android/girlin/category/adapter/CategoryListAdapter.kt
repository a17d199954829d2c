/*
 * Binds one sub-category tile: the two text fields come from creditName and label, and the picture
 * URL is passed through CoilUtil.checkImgUri and then loaded asynchronously into the ImageView
 * through the adapter's imageLoader.
 */
package com.android.girlin.category.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.request.ImageRequest
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ChildrenX
import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R

class CategoryListAdapter(context: Context, data: List<ChildrenX>) :
    UniversalAdapter<ChildrenX>(context, data, R.layout.category_list_item) {
    override fun convert(mHolder: BaseViewHolder, mData: ChildrenX) {
        val categoryItemEnTitle = mHolder.getView(R.id.categoryItemEnTitle) as TextView
        val categoryItemChinaTitle = mHolder.getView(R.id.categoryItemChinaTitle) as TextView
        val categoryListPhoto = mHolder.getView(R.id.categoryListPhoto) as ImageView
        categoryItemEnTitle.text = mData.creditName
        categoryItemChinaTitle.text = mData.label

        val newUrl = CoilUtil.checkImgUri(mData.picture)
        // The same drawable serves as the placeholder while loading and as the fallback on error,
        // and a successful load crossfades in.
        imageLoader.enqueue(
            ImageRequest.Builder(categoryListPhoto.context)
                .data(newUrl)
                .target(categoryListPhoto)
                .apply {
                    this.crossfade(true)
                    this.placeholder(R.mipmap.test_img)
                    this.error(R.mipmap.test_img)

                }
                .build())
    }
}
