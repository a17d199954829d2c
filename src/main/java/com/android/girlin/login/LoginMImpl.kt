/*
 * Sends the phone login request for LoginPImpl and reports the result through the listener it is
 * given. The call runs on an IO thread and delivers on the main thread, so the listener may update
 * views.
 */
package com.android.girlin.login

import android.content.Context
import android.widget.Toast
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.girlin.api.AppAPI
import com.android.girlin.login.inter.LoginModel
import com.android.girlin.login.inter.LoginP
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginMImpl :LoginModel{
     override fun login(context: Context, mobile: String, password: String, onLoginListener: LoginP.OnLoginListener) {
        APIClient.instance
                .setBaseUrl("https://app.example/api/cloth/")
                .instanceRetrofit(AppAPI::class.java)
                .loginAction(mobile,password,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :APIResponse<LoginData>(context){
                    override fun success(data: LoginData?) {
                        // Forwards the data even when it is null; LoginActivity.onSuccess treats
                        // null as a failure.
                        onLoginListener.onSuccess(data)
                    }
                    override fun failure(errorMsg: String?) {
                        // The toast is shown before forwarding, so the view sees the message only
                        // after the user has been told.
                        Toast.makeText(context,"登录失败 ~ 呜呜呜",Toast.LENGTH_SHORT).show()
                        onLoginListener.loginFile(errorMsg)
                    }
                })

    }

     override fun cancelRequest() {
    }
}
