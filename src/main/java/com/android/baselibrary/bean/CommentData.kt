/*
 * Read-only comment record with ids, text, a creation date, a User and a user name; nine fields
 * are typed Any and need casting.
 */
package com.android.baselibrary.bean

/**
 * Generated equals and hashCode compare all eighteen fields.
 */
data class CommentData(
    val commentId: Long,
    val commentList: Any,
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
