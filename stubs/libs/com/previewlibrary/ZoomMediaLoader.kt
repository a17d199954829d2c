// Stand-in for previewlibrary's ZoomMediaLoader (com.ycjiang:ImagePreview is not served): holds the loader previews draw with.
package com.previewlibrary

import com.previewlibrary.loader.IZoomMediaLoader

class ZoomMediaLoader private constructor() {
    var loader: IZoomMediaLoader? = null
        private set

    fun init(loader: IZoomMediaLoader) {
        this.loader = loader
    }

    companion object {
        private val instance = ZoomMediaLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
