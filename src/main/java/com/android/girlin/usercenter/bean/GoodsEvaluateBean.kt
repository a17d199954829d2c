/*
 * Carries one goods review as plain data, including its text, picture list, public flag and audit
 * fields.
 */
package com.android.girlin.usercenter.bean

data class GoodsEvaluateBean(
    val content: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: String,
    val dataCode: Any,
    val goodsId: Long,
    val grade: Int, //评分
    val id: Long,
    val orderId: Any,
    val pics: List<String>,
    val public: Boolean,
    val remove: Any,
    val updateDate: String,
    val updateUser: String
)
