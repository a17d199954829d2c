/*
 * Holds one page of comment results together with the counters that place it within the whole
 * result set.
 */
package com.android.baselibrary.bean

data class DataX(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<CommentResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
