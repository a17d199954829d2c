/*
 * Lets XBanner read this entry through BaseBannerInfo.
 */
package com.android.baselibrary.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

data class TopBanner(
        var urlStr: String,
        var url: Int,
        var title: String
) : BaseBannerInfo {
    /**
     * Hands the banner the Int url, not urlStr.
     */
    override fun getXBannerUrl(): Any {
        return url
    }

    override fun getXBannerTitle(): String {
        return title
    }
}
