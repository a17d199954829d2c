/*
 * File helpers for media: resolving a uri to a path, summing sizes under a path, grabbing a video
 * frame, and writing a bitmap as JPEG into the app's external pictures folder. Each function
 * stands alone and keeps no state.
 */
package com.android.baselibrary.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

object FileUtils {
    /**
     * Uri 对应的文件路径：file 直接取路径，content 查询 _data 列
     */
    fun getImageAbsolutePath(context: Context, uri: Uri): String? {
        // A file uri already carries its path. Any other scheme falls to a content query, which
        // yields null when there is no cursor or no row.
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    /**
     * 文件或文件夹大小，单位 1:B 2:KB 3:MB 4:GB
     */
    fun getFileOrFilesSize(path: String, sizeType: Int): Double {
        // walk visits the path itself and everything under it. A single file sums to its own
        // length, and a missing path sums to 0. For example, 3145728 bytes with sizeType 3 gives
        // 3.0, since 1048576 is 1024 times 1024.
        val size = File(path).walk().filter { it.isFile }.sumOf { it.length() }.toDouble()
        return when (sizeType) {
            2 -> size / 1024
            3 -> size / 1048576
            4 -> size / 1073741824
            else -> size
        }
    }

    /**
     * 本地视频的第一帧
     */
    fun getLocalVideoBitmap(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        // Any exception from setDataSource or frame extraction gives null, and finally releases
        // the retriever either way.
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * 保存为 JPEG，返回文件路径，失败返回 ""
     */
    fun saveImageToSD(bitmap: Bitmap?, context: Context): String {
        // Returns "" when there is no external pictures directory or the bitmap is null.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ""
        if (bitmap == null) return ""
        // The name is the current millis plus .jpg, and the image is written at quality 90. An
        // exception while opening or writing also gives "".
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
