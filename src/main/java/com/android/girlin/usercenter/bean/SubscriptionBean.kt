/*
 * Same paging shape as Page_, but with results typed as a list of ResultData.
 */
package com.android.girlin.usercenter.bean

data class SubscriptionBean(
        val endIndex: Int,
        val pageNo: Int,
        val pageSize: Int,
        val pageSql: String,
        val results: List<ResultData>,
        val startIndex: Int,
        val total: Int,
        val totalPage: Int
)
