/*
 * Holds one blogger's profile record as an immutable value with no logic of its own; equality,
 * hashing, toString and copy come from it being a data class.
 */
package com.android.girlin.girl.bean

/**
 * Every field is non-null, including those typed Any, which accept a value of any runtime type, so
 * callers must check that type before using one.
 */
data class BloggerHomeData(
    val alipayUserId: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val follow: Boolean,
    val headPic: String,
    val id: Long,
    val isPassWord: Any,
    val loginType: Any,
    val mobile: String,
    val name: String,
    val gender: Int,
    val briefIntroduction: String,
    val backGround: String,
    val birthday: String,
    val oldMobile: Any,
    val oldPassWord: Any,
    val page: Any,
    val passWord: Any,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    val userId: Any,
    val verCode: Any,
    val wxUserId: String
)
