/*
 * Saves a bitmap into the shared picture collection without blocking the caller. saveSystemAlbum
 * starts a new thread, which writes the bitmap as a PNG into the app's external Pictures directory
 * and then passes that file to copyToSystemAlbum. Below Android Q, the file is media-scanned in
 * place and kept. On Q and above, it is copied into a new MediaStore entry and the temporary file
 * is deleted. On success, onFinish gets a path and Uri through MainThreadExecutor.
 */
package com.android.baselibrary.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLConnection

fun Context.saveSystemAlbum(
    bitmap: Bitmap, onFinish: (szPath: String, targetUri: Uri) -> Unit
) {
    // Each call starts its own thread, with no queue or cancellation.
    Thread {
        saveSystemAlbumInBackground(this, bitmap, onFinish)
    }.start()
}

private fun saveSystemAlbumInBackground(
    applicationContext: Context,
    bitmap: Bitmap,
    onFinish: (szPath: String, targetUri: Uri) -> Unit
) {
    val filePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    } else null

    // Without mounted external storage nothing is written and onFinish is never called.
    if (filePath == null) return

    // The timestamp name also becomes the MediaStore display name, so two saves in the same
    // millisecond share a name.
    val file = File(filePath, System.currentTimeMillis().toString() + ".png")
    var fosFile: FileOutputStream? = null
    try {
        fosFile = FileOutputStream(file)
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosFile)
        fosFile.flush()
        // 把文件插入到系统图库
        if (copyToSystemAlbum(applicationContext, file, onFinish)) {
            // 删除缓存文件
            if (file.exists()) {
                // Only reached on Q and above after a successful copy, because the pre-Q branch
                // returns false to keep the scanned file.
                file.delete()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        fosFile?.close()
    }
}

/**
 * 安卓10适配拷贝到系统图库，文件名file建议保存的时候用唯一属性：比如当前时间区分
 *
 * 返回 true 表示缓存文件可以删除；Android Q 以下或插入、打开目标失败时返回 false
 */
private fun copyToSystemAlbum(
    applicationContext: Context,
    file: File,
    onFinish: (szPath: String, targetUri: Uri) -> Unit
): Boolean {
    var fisFile: FileInputStream? = null
    var os: OutputStream? = null
    try {
        val displayName: String = file.name
        // The MIME type is looked up from the .png extension in the platform's file name map.
        val mimeType = URLConnection.getFileNameMap().getContentTypeFor(displayName)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android Q 以下通过扫描文件刷新系统相册
            MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(file.absolutePath), arrayOf(mimeType)
            ) { fileName, uri ->
                MainThreadExecutor.get().execute {
                    onFinish(fileName, uri)
                }
            }
            // This returns before the scan completes, so onFinish runs later; the scanned file must stay.
            return false
        }
        // 1.创建一个 ContentValues 插入到 MediaStore
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // 2.保存到 Pictures 目录
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES
        )
        // 创建URI
        val insertUri = applicationContext.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        ) ?: return false
        // 拷贝源文件file 到目标文件 insertUri 对应的文件中
        os = applicationContext.contentResolver.openOutputStream(insertUri)
        if (os == null) {
            return false
        }
        fisFile = FileInputStream(file)
        // android.os.FileUtils.copy exists only from API 29, which the version check above
        // guarantees here.
        android.os.FileUtils.copy(fisFile, os)
        MainThreadExecutor.get().execute {
            // If FileUtils cannot resolve a path for the new entry, getBitmapPathFromUri passes an
            // empty string instead.
            onFinish(getBitmapPathFromUri(applicationContext, insertUri), insertUri)
        }
        return true
    } finally {
        // Runs on every early return too; exceptions thrown here reach the caller's catch, so the
        // temporary file is then left in place.
        os?.close()
        fisFile?.close()
    }
}

private fun getBitmapPathFromUri(context: Context, uri: Uri) = FileUtils.getImageAbsolutePath(context, uri) ?: ""
