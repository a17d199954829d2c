/*
 * Immutable holder for one page of ReturnGoodsResult items, with its paging counters and the query
 * text.
 */
package com.android.baselibrary.bean

data class ReturnGoodsBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<ReturnGoodsResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
