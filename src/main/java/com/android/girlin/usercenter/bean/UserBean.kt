/*
 * Holds one user's account record as an immutable value: name, mobile, head picture, password,
 * notice flag and removal flag.
 */
package com.android.girlin.usercenter.bean

/**
 * Fields typed Any accept any non-null value, because Kotlin's Any excludes null.
 */
data class UserBean(
        val createDate: String,
        val createUser: Long,
        val currentUserId: Any,
        val dataCode: Any,
        val headPic: String,
        val id: Int,
        val isPassWord: Any,
        val loginType: Any,
        val mobile: String,
        val name: String,
        val oldPassWord: Any,
        val page: Any,
        val passWord: String,
        val remove: Boolean,
        val newGoodNotice: Boolean,
        val updateDate: Any,
        val updateUser: Any,
        val userId: Any,
        val verCode: Any
)
