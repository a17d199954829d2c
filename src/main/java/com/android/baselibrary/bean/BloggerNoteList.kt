/*
 * Holds one page of NoteResult entries together with its paging counters and totals.
 */
package com.android.baselibrary.bean

data class BloggerNoteList(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<NoteResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
