/*
 * Holds one posted entry as data: text, pictures, a video URL, goods and topic ids with their
 * lists, and counts.
 */
package com.android.girlin.bean

/**
 * Only numberOfLikes and zan are var, so just those two can change on an existing instance;
 * goodsList alone may be null.
 */
data class Result(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Any,
    val goodsId: List<Long>,
    val goodsList: List<Goods>?,
    val headPic: String,
    val id: Long,
    val name: String,
    val numberOfComment: Int,
    var numberOfLikes: Int,
    val page: Any,
    val pic: List<String>,
    val praiseDate: Any,
    val remove: Boolean,
    val selectType: Any,
    val state: Int,
    val title: String,
    val topicId: List<Long>,
    val topicList: List<Topic>,
    val type: Any,
    val updateDate: String,
    val updateUser: Long,
    val classify: Int,
    val videoUrl: String,
    val userId: Any,
    val userIds: Any,
    var zan: Boolean
)
