/*
 * Wraps one page of coupons in results, together with the paging counters, index bounds and totals
 * for the full list.
 */
package com.android.baselibrary.bean

data class CouponListBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<Coupon>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
