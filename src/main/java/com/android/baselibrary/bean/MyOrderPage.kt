/*
 * Holds paging figures and results for a list; results is typed Any, so it cannot be null.
 */
package com.android.baselibrary.bean

data class MyOrderPage(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: Any,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
