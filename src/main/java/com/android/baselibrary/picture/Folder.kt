/*
 * Equality and hash use only path, so two folders with the same path count as one in sets and
 * maps.
 */
package com.android.baselibrary.picture

/**
 * 相册文件夹，按路径区分
 */
class Folder {
    var name: String? = null
    var path: String? = null
    var cover: Image? = null
    var images: MutableList<Image>? = null

    override fun equals(other: Any?) = other is Folder && other.path == path

    override fun hashCode() = path.hashCode()
}
