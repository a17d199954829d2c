/*
 * Immutable record tying a praise entry to a note by noteId, with a nested Page value.
 */
package com.android.baselibrary.bean

data class UpdatePraiseBean(
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val noteId: Long,
    val page: Page,
    val remove: Any,
    val type: Int,
    val updateDate: Any,
    val updateUser: Any
)
