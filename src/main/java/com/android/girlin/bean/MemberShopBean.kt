/*
 * Holds one page of MemberShopResult items with its page number, size, index range and totals.
 */
package com.android.girlin.bean

data class MemberShopBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: List<MemberShopResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
