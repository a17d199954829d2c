/*
 * Read-only record; dataCode, page and updateDate are typed Any, so readers must cast them before
 * use.
 */
package com.android.baselibrary.bean

data class Bean(

    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Any,
    val goodsDetailId: Long,
    val id: Long,
    val page: Any,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Long,
    val url: String
)
