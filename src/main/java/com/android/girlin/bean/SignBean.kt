package com.android.girlin.bean

/**
 * 签到
 */
data class SignBean(
    val days: Int,
    val integralExchange: IntegralExchange,
    val sign: List<Sign>
)
