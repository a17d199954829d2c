/*
 * Holds one page of cart goods results, with its paging indexes and totals.
 */
package com.android.baselibrary.bean

data class CartListData(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<GoodsResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
