/*
 * Declares the login model contract: it runs the login request, reports the result through
 * LoginP.OnLoginListener, and can cancel pending requests.
 */
package com.android.girlin.login.inter

import android.content.Context

interface LoginModel {
    /**
     * 登录的业务逻辑
     */
    fun login(context: Context, username: String, password: String, onLoginListener: LoginP.OnLoginListener)

    /**
     * 取消网络请求的方法
     */
    fun cancelRequest()
}
