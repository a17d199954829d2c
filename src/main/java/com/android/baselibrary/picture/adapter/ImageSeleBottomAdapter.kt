/*
 * Binds each Image into a select_image_bottom_item view. convert loads the image file into a
 * radius image view and attaches an empty click handler to the remove button.
 */
package com.android.baselibrary.picture.adapter

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.GrayscaleTransformation
import coil.transform.RoundedCornersTransformation
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.picture.Image
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import java.io.File

class ImageSeleBottomAdapter(context: Context, data: MutableList<Image>) :
    UniversalAdapter<Image>(
        context,
        data,
        R.layout.select_image_bottom_item
    ) {
    /**
     * Corner radius in pixels, applied to all four corners by RoundedCornersTransformation.
     */
    private val radius: Float = 10f
    private var context: Context = context
    override fun convert(mHolder: BaseViewHolder, mData: Image) {
        val iv = mHolder.getView(R.id.image_iv) as QMUIRadiusImageView2
        val delete = mHolder.getView(R.id.image_remove) as ImageView
        val path = mData.path
        val imagePath = Uri.fromFile(File(path))
        val builder = ImageRequest.Builder(iv.context)
            .data(imagePath)
            .target(iv)
        builder.error(R.mipmap.test_img)
        builder.crossfade(true)
        // The transformations run in order, so the picture is turned grey first and then its
        // corners are rounded. Crossfade fades it in on load, and test_img replaces it if the load
        // fails.
        builder.transformations(
            GrayscaleTransformation(),
            RoundedCornersTransformation(
                radius,
                radius,
                radius, radius
            )
        )
        imageLoader.enqueue(builder.build())
        delete.setOnClickListener { }
    }

}
