/*
 * Wraps a mutable list of Data_ entries that starts empty, so items can be added without a null
 * check.
 */
package com.android.baselibrary.bean


data class RefundOrderBean(
    var data: MutableList<Data_> = mutableListOf()
)
