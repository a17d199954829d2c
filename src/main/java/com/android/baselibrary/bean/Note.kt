/*
 * Holds one note record in read-only properties: its text, media, author ids, dates and related
 * ids. Many fields are typed Any, so they take any non-null value.
 */
package com.android.baselibrary.bean

/**
 * The generated equals and hashCode compare all 32 properties, so two notes with the same id but
 * different content are not equal.
 */
data class Note(
    val classify: Int,
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Any,
    val goodId: Any,
    val goodsId: List<Long>,
    val goodsMutableList: Any,
    val headPic: String,
    val id: Long,
    val name: String,
    val numberOfComment: Any,
    val numberOfLikes: Any,
    val page: Any,
    val pic: List<String>,
    val praiseDate: Any,
    val remove: Boolean,
    val selectType: Any,
    val state: Int,
    val title: String,
    val topicId: List<Long>,
    val topicMutableList: Any,
    val type: List<Int>,
    val updateDate: String,
    val updateUser: Long,
    val userId: Any,
    val userIds: Any,
    val users: Any,
    val videoUrl: String,
    val zan: Any
)
