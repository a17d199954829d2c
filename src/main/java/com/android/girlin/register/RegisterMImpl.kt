/*
 * Implements the register model contract with empty bodies, so registering, requesting codes and
 * cancelling requests all do nothing here.
 */
package com.android.girlin.register

import android.content.Context
import com.android.girlin.register.inter.RegisterM
import com.android.girlin.register.inter.RegisterP

class RegisterMImpl:RegisterM {
    override fun registerAction(
        context: Context,
        username: String,
        password: String,
        repassword: String,
        onRegisterListener: RegisterP.OnRegisterListener
    ) {

    }

    override fun getCodeAction(context: Context, mobile: String) {

    }

    override fun cancelRequest() {

    }
}
