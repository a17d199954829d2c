/*
 * Holds an image's path, name and dateTime. isSelect is mutable selection state.
 */
package com.android.baselibrary.picture

/**
 * 相册中的一张图片
 */
class Image(val path: String, val name: String, val dateTime: Long) {
    var isSelect = false
}
