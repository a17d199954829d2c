/*
 * Holds one page of RecommendResult items and its paging counters; results is a mutable list.
 */
package com.android.baselibrary.bean

data class RecommendGoodsBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<RecommendResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
