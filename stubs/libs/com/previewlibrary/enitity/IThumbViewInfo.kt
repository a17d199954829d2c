// Stand-in for previewlibrary's IThumbViewInfo (com.ycjiang:ImagePreview is not served): one previewed image or video.
package com.previewlibrary.enitity

import android.graphics.Rect
import android.os.Parcelable

interface IThumbViewInfo : Parcelable {
    val url: String
    val videoUrl: String
    fun getBounds(): Rect
}
