/*
 * Holds one entry inside a category: its image URL plus Chinese and English names.
 */
package com.android.girlin.category.bean

data class CategoryListBean(
    // 分类中的图片
    var imgUrl: String,
    // 分类内容的名字
    var chinaTitle: String,
    // 分类内容的名字
    var enTitle: String
)
