/*
 * Holds one note's text, author, pictures, goods ids, like and comment counts and flags; being a
 * data class, equality and copy use every field listed.
 */
package com.android.baselibrary.bean

/**
 * No field is nullable, so each value, including those typed Any, must be non-null.
 */
data class NoteResult(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Any,
    val follow: Boolean,
    val goodsId: List<Long>,
    val goodsList: Any,
    val headPic: String,
    val id: Long,
    val name: String,
    val numberOfComment: Int,
    val numberOfLikes: Int,
    val page: Any,
    val pic: List<String>,
    val remove: Boolean,
    val selectType: Any,
    val state: Any,
    val title: String,
    val topicId: Any,
    val topicList: Any,
    val type: Any,
    val updateDate: String,
    val updateUser: Long,
    val userId: Long,
    val userIds: Any,
    val zan: Boolean
)
