package com.android.baselibrary.picture

/**
 * 相册查询条件，0 与 null 表示不限
 */
class ImageConfig(
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val minSize: Long = 0,
    val mimeType: Array<String>? = null
)
