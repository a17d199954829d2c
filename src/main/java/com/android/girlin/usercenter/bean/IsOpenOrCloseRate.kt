/*
 * Mirrors the review fields but types most as Any; only createUser, id, public and page have fixed
 * types.
 */
package com.android.girlin.usercenter.bean

data class IsOpenOrCloseRate(
    val content: Any,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Any,
    val grade: Any,
    val id: Long,
    val orderId: Any,
    val page: Page_,
    val pics: Any,
    val public: Boolean,
    val remove: Any,
    val updateDate: Any,
    val updateUser: Any
)
