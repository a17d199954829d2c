/*
 * Holds one blogger's profile and follow state; follow is the only var, so it can be flipped in
 * place while every other field stays fixed.
 */
package com.android.baselibrary.bean

/**
 * Several fields are typed Any, so readers must cast them, and fans, follows and noteNum are
 * strings rather than numbers.
 */
data class BloggerResult(
    val createDate: String,
    val createUser: String?,
    val currentUserId: Any,
    val dataCode: Any,
    val headPic: String?,
    val id: Long,
    val isPassWord: Any,
    val loginType: Any,
    val mobile: String,
    val userName: String,
    val oldPassWord: Any,
    val followUserId: Long,
    val page: Any,
    val passWord: String,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    val userId: Any,
    val verCode: Any,
    val fans: String,
    val follows: String,
    val noteNum: String,
    var follow: Boolean,
)
