/*
 * Declares immutable value holders for a note record, a goods record and a per-user entry. None of
 * them carries logic, and Kotlin generates equals, hashCode, copy and toString from each
 * constructor's properties.
 */
package com.android.girlin.girl.bean

/**
 * A note with its text, media links, counters and flags. The id lists goodsId and topicId sit
 * beside the object lists goodsList and topicList, and nothing here keeps each id list in step
 * with its objects. Fields typed Any cannot hold null.
 */
data class GirlNoteData(
        val content: String,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Long,
        val dataCode: Any,
        val follow: Boolean,
        val goodsId: List<Long>,
        val goodsList: List<Goods>,
        val headPic: String,
        val id: Long,
        val name: String,
        val numberOfComment: Int,
        val numberOfLikes: Int,
        val page: Any,
        val pic: List<String>,
        val praiseDate: Any,
        val remove: Boolean,
        val selectType: Any,
        val state: Int,
        val title: String,
        val topicId: List<Long>,
        val topicList: List<Topic>,
        val type: List<Int>,
        val updateDate: String,
        val updateUser: Long,
        val userId: Long,
        val userIds: Any,
        val classify: Int,
        val videoUrl: String,
        val users: List<users>,
        val zan: Boolean)

/**
 * Goods_ keeps its ids and user fields as Int, while the note types use Long.
 */
data class Goods_(
        val createDate: Any,
        val createUser: Int,
        val currentUserId: Long,
        val damageDesc: Any,
        val dataCode: Any,
        val goodsAttributes: Any,
        val goodsDesc: String,
        val goodsName: String,
        val goodsPersion: String,
        val goodsValue: String,
        val id: Int,
        val ids: Any,
        val page: Any,
        val phone: String,
        val pic: String,
        val platform: String,
        val state: Int,
        val tags: String,
        val updateDate: Any,
        val updateUser: Int,
        val userId: Int,
        val worth: Int)


data class users(val headPic: String,
                 val name: String,
                 val userId: Long,
                val classify: Int,
                 val follow: Boolean,
                 val remove: Boolean,
                 val createDate: String,
                 val content: String)
