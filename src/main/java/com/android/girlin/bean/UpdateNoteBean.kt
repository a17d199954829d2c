package com.android.girlin.bean

// 修改笔记
data class UpdateNoteBean(

    val content: String,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Any,
    val goodsId: Any,
    val goodsList: Any,
    val headPic: Any,
    val id: Long,
    val name: Any,
    val numberOfComment: Any,
    val numberOfLikes: Any,
    val pic: List<String>,
    val praiseDate: Any,
    val remove: Any,
    val selectType: Any,
    val state: Int,
    val title: String,
    val topicId: Any,
    val topicList: Any,
    val type: Any,
    val updateDate: Any,
    val updateUser: Any,
    val userId: Any,
    val userIds: Any,
    val zan: Any)
