/*
 * Holds one user account record as read-only values: identifiers, profile text, contact and
 * password fields, update times and login flags.
 */
package com.android.baselibrary.bean

/**
 * As a data class, equals, hashCode, toString and copy cover all thirty-one constructor
 * properties; the fields typed Any take any non-null value.
 */
data class LoginData(
    val accountId: String,
    val accountIdUpdate: Boolean,
    val alipayUserId: String,
    val backGround: String,
    val birthday: String,
    val briefIntroduction: String,
    val briefUpdateNum: Int,
    val briefUpdateTime: Any,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Long,
    val dataCode: Any,
    val follow: Any,
    val gender: Any,
    val headPic: String,
    val id: Long,
    val isPassWord: Boolean,
    val loginType: Any,
    val mobile: String,
    val name: String,
    val nameUpdateTime: Any,
    val oldMobile: Any,
    val oldPassWord: Any,
    val page: Any,
    val passWord: String,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    val userId: Long,
    val verCode: Any,
    val wxUserId: String
)
