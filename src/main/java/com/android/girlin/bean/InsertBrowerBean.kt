/*
 * Holds one record tying a goods id to creator and record ids and a Page; Any-typed fields accept
 * anything non-null.
 */
package com.android.girlin.bean

data class InsertBrowerBean(
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val goodsId: Long,
    val id: Long,
    val page: Page,
    val remove: Any,
    val updateDate: Any,
    val updateUser: Any
)
