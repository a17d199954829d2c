/*
 * Holds one top-level category entry, whose Children items each nest a further ChildrenX list,
 * giving three levels.
 */
package com.android.baselibrary.bean

data class CategoryMainBeanItem(
    val children: List<Children>,
    val createDate: String,
    val creditName: String,
    val default: List<Any>,
    val id: Long,
    val label: String,
    val picture: String,
    val pid: Long,
    val remove: Boolean,
    val type: Boolean
)
