/*
 * Holds one result with a numeric code, a string payload, an untyped extra, a message and a
 * timestamp.
 */
package com.android.baselibrary.bean

data class AddGoodsCart(
    val code: Int,
    val `data`: String,
    val extra: Any,
    val message: String,
    val timestamp: Long
)
