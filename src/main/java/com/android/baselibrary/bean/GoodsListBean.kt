/*
 * Wraps one page of goods results with paging bounds and totals.
 */
package com.android.baselibrary.bean

data class GoodsListBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<GoodsList>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
