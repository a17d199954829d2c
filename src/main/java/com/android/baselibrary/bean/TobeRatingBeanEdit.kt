/*
 * One page of TobeRatingResult items, with the paging fields that place it within the total.
 */
package com.android.baselibrary.bean

data class TobeRatingBeanEdit(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<TobeRatingResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
