/*
 * Holds one post record as read-only values: its text, author, picture list, linked goods ids and
 * dates, with no logic of its own.
 */
package com.android.girlin.usercenter.bean

/**
 * As a data class, equals, hashCode and copy cover every field; fields typed Any need casts before
 * use.
 */
data class BeLikeResult(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Any,
    val goodsId: List<Long>,
    val goodsList: Any,
    val headPic: String,
    val id: Long,
    val name: String,
    val numberOfComment: Any,
    val numberOfLikes: Any,
    val page: Any,
    val pic: List<String>,
    val praiseDate: String,
    val remove: Boolean,
    val selectType: Any,
    val state: Int,
    val title: String,
    val topicId: Any,
    val topicList: Any,
    val type: Any,
    val updateDate: String,
    val updateUser: Long,
    val userId: Long,
    val userIds: Any,
    val zan: Any
)
