/*
 * Holds one topic, the element type of MyPraiseResult.topicList, with its text, pictures and audit
 * fields; several ids are typed Any.
 */
package com.android.baselibrary.bean

data class MyPraiseTopic(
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
