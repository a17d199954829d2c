package com.android.girlin.bean

// WxAccessToken
data class WxAccessTokenBean(

    val access_token: String,
    val expires_in: Int,
    val openid: String,
    val refresh_token: String,
    val scope: String,
    val unionid: String
)
