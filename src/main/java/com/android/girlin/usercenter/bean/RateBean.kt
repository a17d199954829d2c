/*
 * Pairs a Data value with an Int noEvaluateCount; neither field is nullable.
 */
package com.android.girlin.usercenter.bean

data class RateBean(
        val data: Data,
        val noEvaluateCount: Int
)
