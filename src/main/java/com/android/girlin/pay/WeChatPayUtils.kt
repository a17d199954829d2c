/*
 * Opens a WeChat mini program at its pay page from the app. The method creates a WeChat API
 * handle, builds a launch request aimed at the release build, passes the ids and type in the page
 * query, and sends the request.
 */
package com.android.girlin.pay

import android.content.Context

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatPayUtils {
    companion object {
        /**
         * The ids and type are concatenated into the path without encoding: ids "a1" and type "2"
         * give "pages/cloth/pay/pay?query=a1&type=2", and a null ids becomes the text "null".
         */
        @JvmStatic
        fun weChatPayUtils(activity: Context?, type: String, ids: String?) {
            // 微信开放平台的 APPID
            var api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            //初始化一个 WXLaunchMiniProgramReq 并填充所需参数
            val req = WXLaunchMiniProgram.Req()
            // 要跳转的小程序原始id
            req.userName = "YOUR_MINI_PROGRAM_ID"
            // 挑转路径，可空
            req.path = "pages/cloth/pay/pay?query=" + ids + "&type=" + type
            // 可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // 发送打开小程序方法
            api.sendReq(req)
        }
    }
}
