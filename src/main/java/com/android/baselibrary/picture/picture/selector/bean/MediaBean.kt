package com.android.baselibrary.picture.picture.selector.bean

import android.net.Uri

/**
 * 选中的一张图片
 */
class MediaBean(val uri: Uri)
