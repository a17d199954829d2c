/*
 * Holds one comment's text, author, ids and dates, plus a nested list of CommentData entries.
 */
package com.android.baselibrary.bean

/**
 * Only commentList is a var, so it alone can be replaced after construction; every other field is
 * fixed.
 */
data class CommentResult(
    val commentId: String,
    var commentList: List<CommentData>,
    val companyId: Any,
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Any,
    val id: Long,
    val noteId: Long,
    val page: Any,
    val pic: Any,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    val user: User,
    val userName: String
)
