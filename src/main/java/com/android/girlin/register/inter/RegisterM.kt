/*
 * Model contract: registration actions report back through the given listener, and cancelRequest
 * stops outstanding requests.
 */
package com.android.girlin.register.inter

import android.content.Context

interface RegisterM {

    fun getCodeAction(context: Context,mobile:String)

    fun registerAction(
        context: Context,
        username: String,
        password: String,
        repassword: String,
        onRegisterListener: RegisterP.OnRegisterListener
    )

    fun cancelRequest()

}
