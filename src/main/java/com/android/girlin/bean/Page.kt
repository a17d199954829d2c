/*
 * Holds paging fields with results typed Any, so callers must cast it themselves.
 */
package com.android.girlin.bean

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
