package com.android.girlin.login

import android.content.Context
import com.android.baselibrary.bean.LoginData
import com.android.girlin.login.inter.LoginP
import com.android.girlin.login.inter.LoginView

/**
 * Links the login view to LoginMImpl. loginAction passes this object as the listener, and its two
 * callbacks relay results to the view. unAttachView sets the view to null, after which the safe
 * calls drop any late result.
 */
class LoginPImpl(loginView: LoginView?) : LoginP , LoginP.OnLoginListener {

    var loginView: LoginView? = loginView
    private val loginModel: LoginMImpl

    init {
        loginModel = LoginMImpl()
    }

    /**
     * P层 跟V层连接在一起的
     */
    override fun loginAction(context: Context, username: String, password: String) {
        loginModel.login(context ,username, password, this)
    }

    override fun unAttachView() {
        loginView = null
        loginModel.cancelRequest()
    }

    override fun onSuccess(loginBean: LoginData?) {
        this.loginView?.onSuccess(loginBean)
    }

    override fun loginFile(errorMsg: String?) {
        this.loginView?.loginFile(errorMsg)
    }




}
