/*
 * Holds one rating record with its nested order, picture list and grade.
 */
package com.android.baselibrary.bean

/**
 * Only public is var, so it alone can change after construction; createDate is a String while
 * updateDate is Any.
 */
data class TobeRatingResult(
        val browseCount: Int,
        val content: String,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Long,
        val dataCode: Any,
        val goodsId: Long,
        val grade: Int,
        val id: Long,
        val order: TobeRatingOrder,
        val orderId: Long,
        val page: Any,
        val pics: List<String>,
        var public: Boolean,
        val remove: Boolean,
        val updateDate: Any,
        val updateUser: Any
)
