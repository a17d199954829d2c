/*
 * Holds one note record with its author, text, media, linked ids and counters; only
 * numberOfComment, numberOfLikes and zan are var, so they can be changed in place.
 */
package com.android.baselibrary.bean

/**
 * Equality and hashCode cover every constructor field, so changing a counter or zan changes how an
 * instance compares.
 */
data class NotesResult(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Boolean,
    val goodsId: List<Long>,
    val headPic: String,
    val id: Long,
    val name: String,
    var numberOfComment: Int,
    var numberOfLikes: Int,
    val page: Any,
    val pic: List<String>,
    val praiseDate: Any,
    val remove: Boolean,
    val selectType: Any,
    val state: Int,
    val title: String,
    val type: List<Int>,
    val updateDate: String,
    val updateUser: Any,
    val classify: Int,
    val videoUrl: String,
    val userId: Long,
    val userIds: Any,
    var zan: Boolean
)
