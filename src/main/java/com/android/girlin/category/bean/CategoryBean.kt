/*
 * Holds one category's title in Chinese and in English.
 */
package com.android.girlin.category.bean

data class CategoryBean(
    // 分类
    var chinaTitle: String,
    var enTitle: String
)
