/*
 * Reports the tapped album image together with its position.
 */
package com.android.baselibrary.inter

import com.android.baselibrary.picture.Image

/**
 * 相册中点选一张图片
 */
interface SelectPictureInterface {
    fun selectPicture(image: Image, position: Int)
}
