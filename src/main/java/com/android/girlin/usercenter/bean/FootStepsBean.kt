/*
 * Same paging shape as Data, but its results list holds FootResult items.
 */
package com.android.girlin.usercenter.bean

data class FootStepsBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<FootResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
