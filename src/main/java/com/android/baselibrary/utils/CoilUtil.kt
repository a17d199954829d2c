/*
 * Builds one shared Coil ImageLoader on first use and reuses it for every image load. Relative
 * image paths become absolute URLs under a base read from the "girlin.server" system property, or
 * a fixed host when that property is unset. getImageBitmapByUrl combines both: it builds the URL,
 * loads a circle-cropped software bitmap through the shared loader, and returns an empty drawable
 * when the load does not succeed.
 */
package com.android.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.android.baselibrary.base.BaseApplication

/**
 *  COIL使用
 *
 */
object CoilUtil {

    private var loader: ImageLoader? = null
    val imageLoader @JvmName("loader") get() = getImageLoader()
    fun getImageLoader(): ImageLoader {
        if (loader == null) {
            val imageLoaderBuilder = ImageLoader.Builder(BaseApplication.context)
            val componentBuilder = ComponentRegistry.Builder()
            // API 28 and above decode animated images with ImageDecoderDecoder; older devices use
            // GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                componentBuilder.add(ImageDecoderDecoder())
            } else {
                componentBuilder.add(GifDecoder())
            }
            imageLoaderBuilder.componentRegistry(componentBuilder.build())
            loader = imageLoaderBuilder.build()
        }
        return loader!!
    }


    /**
     * 移除img地址左边的/,前边拼接https://app.rental.example/
     */
    fun checkImgUri(imgUri: String?): String {
        // Null and empty input both return "" rather than a URL.
        return if (imgUri == null) ""
        else if (imgUri.isEmpty()) ""
        else {
            // Only the first leading slash is removed, so "/img/a.png" becomes base +
            // "/img/a.png", while "//x" keeps one slash and becomes base + "//x".
            val leftUri = if (imgUri.startsWith("/")) imgUri.replaceFirst("/", "") else imgUri
            (System.getProperty("girlin.server") ?: "https://app.rental.example") + "/$leftUri"
        }
    }

    /**
     * 获取圆型头像
     */
    suspend fun Context.getImageBitmapByUrl(url: String?): BitmapDrawable {
        val request = ImageRequest.Builder(this)
            .data(checkImgUri(url))
            .transformations(CircleCropTransformation())
            .scale(Scale.FILL)
            .allowHardware(false)
            .build()
        val imageLoader = getImageLoader()
        // A successful load yields a BitmapDrawable; a failed load yields an empty one.
        val drawable = ((imageLoader.execute(request) as? SuccessResult)?.drawable as? BitmapDrawable)
            ?: BitmapDrawable(resources, null as Bitmap?)
        return drawable
    }


}
