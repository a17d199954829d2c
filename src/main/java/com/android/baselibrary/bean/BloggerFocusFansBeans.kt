/*
 * Read-only page wrapper: paging indexes and totals around a mutable results list of BloggerResult
 * items.
 */
package com.android.baselibrary.bean

data class BloggerFocusFansBeans(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<BloggerResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
