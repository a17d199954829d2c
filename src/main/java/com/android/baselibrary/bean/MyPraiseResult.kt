/*
 * Holds one record of a post's text, images, author, counters and its linked goods and topic
 * lists. Only numberOfLikes, zan and classify are var, so just those three can change after
 * construction.
 */
package com.android.baselibrary.bean

/**
 * Equality and copy() cover every property. Properties typed Any must be non-null when built from
 * Kotlin, but their shape is not fixed.
 */
data class MyPraiseResult(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Any,
    val follow: Boolean,
    val goodsId: List<Long>,
    val goodsList: List<MyPraiseGoods>,
    val headPic: String,
    val id: Long,
    val name: String,
    val numberOfComment: Int,
    var numberOfLikes: Int,
    val page: Any,
    val pic: List<String>,  //图片
    val praiseDate: Any,
    val remove: Boolean,
    val selectType: Any,
    val state: Int,
    val title: String,
    val topicId: List<Long>,
    val topicList: List<MyPraiseTopic>,
    val type: Any,
    val updateDate: Any,
    val updateUser: Long,
    val userId: Long,
    val userIds: Any,
    var zan: Boolean,
    var classify: Int
)
