/*
 * Declares the view callbacks that receive a login result or its error message.
 */
package com.android.girlin.login.inter

import com.android.baselibrary.bean.LoginData

interface LoginView {
    /*
   *loginBean 从服务器获取的结果
    */
    fun onSuccess(loginBean: LoginData?)

    /*
    *errorMsg 错误的提示
     */
    fun loginFile(errorMsg: String?)
}
