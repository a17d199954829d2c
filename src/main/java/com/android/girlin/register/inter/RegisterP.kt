/*
 * Presenter contract for registration, plus the listener a model uses to report a LoginResponse on
 * success or an error message on failure.
 */
package com.android.girlin.register.inter

import android.content.Context

import com.android.baselibrary.base.IBasePresenter
import com.android.girlin.bean.LoginResponse

interface RegisterP : IBasePresenter {

    /**
     * 注册请求验证码
     */
    fun getCode(context: Context, mobile: String)

    /**
     * 注册
     */
    fun register(context: Context, username: String, password: String, repassword: String)

    /**
     * 回调
     */
    interface OnRegisterListener {
        //注册成功
        fun onSuccess(loginBean: LoginResponse?)

        //注册失败
        fun registerFile(errorMsg: String?)
    }

}
