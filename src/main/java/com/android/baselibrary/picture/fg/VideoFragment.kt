/*
 * Queries MediaStore for MP4 videos, newest first, and builds a VideoFile for each playable row.
 * initData calls videoInAlbum, and the method is public so callers can take its list.
 */
package com.android.baselibrary.picture.fg

import android.database.Cursor
import android.provider.MediaStore
import com.android.baselibrary.R
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.picture.VideoFile
import java.io.File

class VideoFragment: CommonBaseFragment(R.layout.activity_photopicker)  {


    override fun initData() {
        videoInAlbum()
    }

    override fun initView() {
    }

    /**
     * 获取本地视频文件
     */

    fun videoInAlbum() : MutableList<VideoFile>? {
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION)

        // The single placeholder is bound to "video/mp4", so other MIME types are excluded.
        val selction = MediaStore.Video.Media.MIME_TYPE + " = ?"

        val selctionArgs = arrayOf("video/mp4")

        val cursor = requireContext().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
            selction, selctionArgs, MediaStore.Video.Media.DATE_ADDED + " DESC")
        // A null cursor returns null rather than an empty list.
        if(cursor == null) return null
        val videos: MutableList<VideoFile> = mutableListOf()

        while (cursor.moveToNext()) {
            val videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
            val file = File(videoPath)
            // Rows whose stored path no longer exists on disk are skipped.
            if(!file.exists()) continue
            val days = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
            val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
            val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
            // Duration is in milliseconds; integer division turns 65400 into a fileLength of 65.
            if(duration == 0L) continue
            val f = VideoFile()
            f.filePath = videoPath
            f.fileLength=(duration / 1000)
            f.createTime = ""
            f.ownerId = ""
            f.fileSize= size
            videos.add(f)
        }
        cursor.close()

        // Returns an empty list when no row passes the filters.
        return videos


    }

}
