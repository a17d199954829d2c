/*
 * Pairs a list of Data records with code, message, timestamp and an untyped extra.
 */
package com.android.girlin.girl.bean

data class FansListBean(
    val code: Int,
    val data: List<Data>,
    val extra: Any,
    val message: String,
    val timestamp: Long
)
