/*
 * Holds one page of MyPraiseResult items together with its paging indices and totals.
 */
package com.android.baselibrary.bean

data class MyPraiseBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<MyPraiseResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
