/*
 * Wraps a Data payload together with a string naming its type.
 */
package com.android.baselibrary.bean

data class AddGoodsBean(
    val `data`: Data,
    val type: String
)
