/*
 * Receives a crop result as a path and a Uri, either possibly null.
 */
package com.android.baselibrary.picture.picture.clip.dialog

import android.net.Uri

/**
 * 图片裁剪回调
 */
interface PictureClipCallback {
    fun onFinish(path: String?,uri: Uri?)
}
