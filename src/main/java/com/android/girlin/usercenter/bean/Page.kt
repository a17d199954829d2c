/*
 * Holds paging state: index bounds, page number and size, totals, SQL text and untyped results.
 */
package com.android.girlin.usercenter.bean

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
