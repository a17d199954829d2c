/*
 * Asks WeChat for OAuth authorization with the userinfo scope through the shared wxApi. If WeChat
 * is not installed, it shows a toast instead.
 */
package com.android.girlin

import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.utils.shortToast
import com.tencent.mm.opensdk.modelmsg.SendAuth

fun wxLogin() {

    // send oauth request
    if (BaseApplication.wxApi.isWXAppInstalled) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat sends this state value back in its response, so the login handler can match it.
        req.state = "diandi_wx_login"
        BaseApplication.wxApi.sendReq(req)
    } else {
        shortToast("您还未安装微信客户端", BaseApplication.context)
    }

}
