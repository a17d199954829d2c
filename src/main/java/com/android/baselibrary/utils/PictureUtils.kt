/*
 * Turns local file paths into OkHttp multipart form parts for upload, with every part under the
 * field name "files".
 */
package com.android.baselibrary.utils

import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PictureUtils {
    companion object {
        fun picToRequestBody(images: MutableList<String>): MutableList<MultipartBody.Part> =
            picToRequestBody("files", images);

        private fun picToRequestBody(
            name: String,
            images: MutableList<String>
        ): MutableList<MultipartBody.Part> {
            val multipartParts = mutableListOf<MultipartBody.Part>()
            images.forEach {
                val file = File(it)
                val requestFile = RequestBody.create(MediaType.parse("*/*"), file)
                // The file name sent is the last path segment, so "/sdcard/a.jpg" is sent as
                // "a.jpg".
                val part = MultipartBody.Part.createFormData(name, file.name, requestFile)
                multipartParts.add(part)
            }
            return multipartParts
        }
    }
}
