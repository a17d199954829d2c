/*
 * One page of MsgBean items, with the same paging fields: page number and size, index range and
 * totals.
 */
package com.android.girlin.bean

data class HomeMsgListBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<MsgBean>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
