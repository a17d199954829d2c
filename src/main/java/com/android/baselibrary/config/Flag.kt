/*
 * Exposes the login and show-hot flags as mutable properties with Java-friendly setters. The user
 * id is read through SpUtil on every access.
 */
package com.android.baselibrary.config

import com.android.baselibrary.utils.SpUtil

/**
 * 会话标记：登录状态在内存中，启动页按存储的 SP_USER_ID 重新设置；用户 id 取自存储。
 */
object Flag {
    /**
     * Java callers set this through login(boolean); setIsLogin does the same from either language.
     */
    @set:JvmName("login")
    var isLogin = false
    val ISLOGIN get() = isLogin
    fun setIsLogin(login: Boolean) {
        isLogin = login
    }

    var ISSHOWHOT = true
    fun setIsShowHot(show: Boolean) {
        ISSHOWHOT = show
    }

    val USER_ID: String get() = SpUtil.get("SP_USER_ID", "")
    val createUser get() = USER_ID
}
