/*
 * One page of Result items, with paging counters: page number and size, index range and totals.
 */
package com.android.girlin.bean

data class FriendsFollowNotesBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<Result>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
