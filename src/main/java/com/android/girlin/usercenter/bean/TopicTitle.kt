/*
 * Holds one page of topic results with paging counts; the results list can be changed in place.
 */
package com.android.girlin.usercenter.bean

data class TopicTitle(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<TopicResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
