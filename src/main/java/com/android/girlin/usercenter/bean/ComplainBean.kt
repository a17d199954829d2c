/*
 * Immutable record of one idea entry with remark, contact email and phone, image, audit fields and
 * Page.
 */
package com.android.girlin.usercenter.bean

/**
 * ideaImage and remove are typed Any.
 */
data class ComplainBean(
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Long,
    val id: Long,
    val ideaImage: Any,
    val ideaLinkEmail: String,
    val ideaLinkPhone: String,
    val ideaRemark: String,
    val page: Page,
    val remove: Any,
    val updateDate: String,
    val updateUser: String,
    val userId: Long,
    val userName: String
)
