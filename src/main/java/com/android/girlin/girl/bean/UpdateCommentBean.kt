/*
 * Holds one comment record with its text, poster's id and name, and linking ids; fields typed Any
 * keep whatever value arrives, so readers must check or cast them.
 */
package com.android.girlin.girl.bean

data class UpdateCommentBean(
    val commentId: Any,
    val companyId: Any,
    val content: String,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Any,
    val id: Long,
    val noteId: Long,
    val pic: Any,
    val remove: Any,
    val updateDate: Any,
    val updateUser: Any,
    val user: Any,
    val userName: String
)
