/*
 * Mutable holder for a local video's path, duration, creation time, owner and size.
 */
package com.android.baselibrary.picture

/**
 * 本地视频文件，fileLength 以秒计
 */
class VideoFile {
    var filePath: String? = null
    var fileLength: Long = 0
    var createTime: String? = null
    var ownerId: String? = null
    var fileSize: Long = 0
}
