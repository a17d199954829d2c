/*
 * Holds one page of DataResult items alongside the paging counters that accompany it.
 */
package com.android.baselibrary.bean

data class HomeBannerDataBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<DataResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
