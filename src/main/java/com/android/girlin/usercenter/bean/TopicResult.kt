/*
 * Holds one topic record as an immutable value: title, content, creator, creation date, picture
 * list and a removal flag.
 */
package com.android.girlin.usercenter.bean

data class TopicResult(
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
