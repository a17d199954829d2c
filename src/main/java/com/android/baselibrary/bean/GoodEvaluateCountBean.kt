package com.android.baselibrary.bean

/**
 * Counts for the three filters named on each field: newest, pictures, all.
 */
data class GoodEvaluateCountBean(
    val newestCount: Int, // 最新
    val picCount: Int, // 有图
    val totalCount: Int // 全部
)
