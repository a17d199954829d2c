/*
 * Banner record holding an image URL, a type string and an Int resId, all three required.
 */
package com.android.baselibrary.bean

data class BannerBean(
    var imgUrl: String,
    var type: String,
    var resId: Int)
