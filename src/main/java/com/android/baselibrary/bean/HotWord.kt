/*
 * Describes one hot word: its content, a count, creation and update info, and a remove flag.
 */
package com.android.baselibrary.bean

data class HotWord(
    val content: String,
    val count: Int,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val page: Any,
    val remove: Boolean,
    val updateDate: String,
    val updateUser: Long
)
