/*
 * View callbacks that receive the presenter's registration result or error.
 */
package com.android.girlin.register.inter

import com.android.girlin.bean.LoginResponse

interface RegisterV {
    fun onSuccess(loginBean: LoginResponse?)

    fun registerFile(errorMsg: String?)
}
