/*
 * Holds one page of MyOrderResult items with that page's number, size, index bounds and total
 * counts.
 */
package com.android.baselibrary.bean

data class MyOrderBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<MyOrderResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
