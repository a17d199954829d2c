/*
 * Holds one selectable goods item with icon, id, title and price, unchecked by default.
 */
package com.android.baselibrary.bean

data class GirlReNoteGoodsBean (
    var iconUrl: String,
    var resId: Long,
    var title: String,
    var price: Double,
    var isCheck: Boolean = false
)
