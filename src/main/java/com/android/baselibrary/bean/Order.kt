package com.android.baselibrary.bean


/**
 * fastjson builds this through the primary constructor; an absent a stays empty.
 */
data class Order(
    var a: String = "",
)
