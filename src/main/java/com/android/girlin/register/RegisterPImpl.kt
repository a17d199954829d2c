/*
 * Presenter that passes registration requests to a RegisterMImpl model, giving itself as the
 * listener, and relays the model's success or failure callbacks to the attached view. unAttachView
 * clears the view and cancels the model's requests, so callbacks that still arrive are dropped by
 * the null-safe calls.
 */
package com.android.girlin.register

import android.content.Context

import com.android.girlin.bean.LoginResponse
import com.android.girlin.register.inter.RegisterP
import com.android.girlin.register.inter.RegisterV

class RegisterPImpl(var registerV: RegisterV?) : RegisterP, RegisterP.OnRegisterListener {

    var registerMImpl: RegisterMImpl = RegisterMImpl()

    override fun register(
        context: Context,
        username: String,
        password: String,
        repassword: String
    ) {
        registerMImpl.registerAction(context, username, password, repassword, this)
    }

    override fun getCode(context: Context, mobile: String) {
    }

    override fun unAttachView() {
        registerV = null
        registerMImpl.cancelRequest()
    }

    override fun onSuccess(loginBean: LoginResponse?) {
        registerV?.onSuccess(loginBean)
    }

    override fun registerFile(errorMsg: String?) {
        registerV?.registerFile(errorMsg)
    }
}
