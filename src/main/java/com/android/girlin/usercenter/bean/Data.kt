/*
 * One page of UnResult items plus indexes, page number, size and totals.
 */
package com.android.girlin.usercenter.bean

data class Data(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<UnResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
