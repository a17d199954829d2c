// Stand-in for previewlibrary's image loader interface (com.ycjiang:ImagePreview is not served).
package com.previewlibrary.loader

import android.content.Context
import android.widget.ImageView

interface IZoomMediaLoader {
    fun displayImage(context: Context, path: String, imageView: ImageView)
}
