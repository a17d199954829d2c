/*
 * Holds browse, collect and subscribe counters, each stored as a String.
 */
package com.android.girlin.usercenter.bean

data class CountBean(
    val browseCount: String,
    val collectCount: String,
    val subscribeCount: String
)
