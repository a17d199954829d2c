package com.android.girlin.bean

/**
 * 签到
 */
data class Sign(
    val integral: String,
    val isSign: Boolean,
    val week: String
)
