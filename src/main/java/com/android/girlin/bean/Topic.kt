package com.android.girlin.bean

/**
 * 话题
 */
data class Topic(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val id: Long,
    val ids: Any,
    val page: Any,
    val pics: List<String>,
    val remove: Boolean,
    val title: String,
    val updateDate: Any,
    val updateUser: Any,
    val userId: Any
)
