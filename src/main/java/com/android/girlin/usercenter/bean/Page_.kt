/*
 * Holds one page of paged results, with its index bounds, totals and untyped results.
 */
package com.android.girlin.usercenter.bean

data class Page_(
        val endIndex: Int,
        val pageNo: Int,
        val pageSize: Int,
        val pageSql: String,
        val results: Any,
        val startIndex: Int,
        val total: Int,
        val totalPage: Int
)
