/*
 * Declares the login presenter contract: loginAction starts a login with the given credentials,
 * and the nested OnLoginListener carries the model's LoginData result or error message back.
 */
package com.android.girlin.login.inter

import android.content.Context

import com.android.baselibrary.base.IBasePresenter
import com.android.baselibrary.bean.LoginData

interface LoginP : IBasePresenter {
    /*
    *开始登录，需要用户名和密码
     */
    fun loginAction(context:Context,username: String, password: String)

    /*
    * 回调数据结果，是成功还是失败
     */
    interface OnLoginListener {
        /*
        *请求成功
         */
        fun onSuccess(loginBean: LoginData?)

        /*
        *请求失败
         */
        fun loginFile(errorMsg: String?)
    }
}
