/*
 * Runs the Alipay SDK authorization off the main thread and posts the result map to the caller's
 * Handler, which picks it out by checking what against SDK_AUTH_FLAG.
 */
package com.android.girlin.aliapi

import android.app.Activity
import android.os.Handler
import com.alipay.sdk.app.AuthTask

/**
 * 支付宝授权登录
 */
object AliLoginUtil {
    const val SDK_AUTH_FLAG = 2
    private const val AUTH_INFO = "app_id=YOUR_ALIPAY_APP_ID&scope=auth_user"

    /**
     * 授权在子线程中调起，结果 Map 以 what == SDK_AUTH_FLAG 发给 handler
     */
    fun authV2(activity: Activity, handler: Handler) {
        Thread {
            val result = AuthTask(activity).authV2(AUTH_INFO, true)
            handler.sendMessage(handler.obtainMessage(SDK_AUTH_FLAG, result))
        }.start()
    }
}
