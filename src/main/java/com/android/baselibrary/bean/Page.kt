/*
 * Holds one page of paged results as an immutable value: index bounds, page number and size,
 * totals and untyped results.
 */
package com.android.baselibrary.bean

data class Page(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: Any,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
