/*
 * Holds one page of PointsResult items with its page number, size, index range and totals.
 */
package com.android.girlin.bean

data class PointsBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<PointsResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
