/*
 * Holds one page of NotesResult entries, with the paging numbers describing it.
 */
package com.android.baselibrary.bean

data class NotesByConditionBean(
    val endIndex: Int,
    val pageNo: Int,
    val pageSize: Int,
    val pageSql: String,
    val results: MutableList<NotesResult>,
    val startIndex: Int,
    val total: Int,
    val totalPage: Int
)
