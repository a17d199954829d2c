/*
 * Holds the same paging fields, but results is a MutableList of Result, so items in the page can
 * be added or removed in place.
 */
package com.android.baselibrary.bean

data class ReturnGoodsBeanEditor(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<Result>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
