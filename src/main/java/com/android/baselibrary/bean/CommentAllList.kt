/*
 * Pairs a comment count with a DataX payload; both fields are read-only.
 */
package com.android.baselibrary.bean

data class CommentAllList(
    val commentCount: Int,
    val data: DataX
)
