/*
 * Holds one banner entry: an image URL, a numeric type and a resource id.
 */
package com.android.girlin.home.bean

data class BannerBean(
        var imgUrl: String,
        var type: Long,
        var resId: Int
)
