/*
 * Implements the preview library's loader. It queues a Coil request that loads the given path into
 * the image view asynchronously, without blocking the caller.
 */
package com.android.baselibrary.picture

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.previewlibrary.loader.IZoomMediaLoader

/**
 * 图片预览时的加载器
 */
class GirlInImageLoader : IZoomMediaLoader {
    override fun displayImage(context: Context, path: String, imageView: ImageView) {
        Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(path).target(imageView).build())
    }
}
