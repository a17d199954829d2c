package com.android.girlin.usercenter.bean

/**
 * @The title: 用户中心-我贴文中的被点赞列表适配器 实体类
 */

data class BeLikeBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<BeLikeResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
