/*
 * Describes one labelled node with a picture, a credit name and a parent pid; the properties are
 * val, but the untyped children list can still be changed.
 */
package com.android.baselibrary.bean

data class ChildrenX(
        val children: ArrayList<Any>,
        val createDate: String,
        val createUser: Long,
        val creditName: String,
        val id: String,
        val label: String,
        val picture: String,
        val pid: Long,
        val remove: Boolean,
        val type: Boolean
)
