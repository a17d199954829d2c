/*
 * Wraps one page of GoodListResult items with its paging figures and totals.
 */
package com.android.baselibrary.bean

data class ShowGoodsListBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<GoodListResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
