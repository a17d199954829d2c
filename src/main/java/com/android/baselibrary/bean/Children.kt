/*
 * Holds one nested category level together with its own ChildrenX list.
 */
package com.android.baselibrary.bean

/**
 * isOpened is the only mutable field and defaults to the string "0" when not passed.
 */
data class Children(
    val children: List<ChildrenX>,
    var isOpened :String="0",
    val createDate: String,
    val creditName: String,
    val id: Long,
    val label: String,
    val picture: String,
    val pid: Long,
    val remove: Boolean,
    val type: Boolean
)
