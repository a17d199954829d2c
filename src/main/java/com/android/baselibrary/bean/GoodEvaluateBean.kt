/*
 * Holds one page of OrderEvaluate results together with its page number, size, indexes and totals.
 */
package com.android.baselibrary.bean

data class GoodEvaluateBean(
        val endIndex: Int,
        val pageNo: Int,
        val pageSize: Int,
        val pageSql: String,
        val results: List<OrderEvaluate>,
        val startIndex: Int,
        val total: Int,
        val totalPage: Int
)
