/*
 * Receives WeChat SDK results. onCreate hands the launching intent to BaseApplication.wxApi, which
 * calls back into onResp. Denied, cancelled and unknown results finish the activity at once. A
 * share result shows a toast, and a payment result posts "pay_success" on EventBus. A login result
 * starts a two-step chain: getWxAccessToken swaps the auth code for a unionid at WeChat's API, and
 * register sends that unionid to the app server. The server reply either stores the user in SpUtil
 * and opens MainActivity, or opens VerifyPhoneNumberActivity, so on a login the activity stays
 * open until the chain ends.
 */
package com.android.girlin.wxapi

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.logMsg
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.MainActivity
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.WxAccessTokenBean
import com.android.girlin.usercenter.VerifyPhoneNumberActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * 请求微信Activity
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * onResp compares these values against resp.type; 19 selects the branch that posts the payment
     * event.
     */
    private val RETURN_MSG_TYPE_LOGIN = 1
    private val RETURN_MSG_TYPE_SHARE = 2
    private val RETURN_SHOP = 19

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarTextModal(this, true)
        // Without this call onResp never runs, and nothing would finish the activity.
        BaseApplication.wxApi.handleIntent(this.intent, this)
    }

    override fun onReq(resp: BaseReq?) {
    }

    /**
     * 处理微信回调结果
     */
    override fun onResp(resp: BaseResp?) {
        // If resp is null, both values are logged as "null".
        logMsg("错误信息==" + resp?.errStr + ",错误码==" + resp?.errCode)

        // A null resp makes the subject null, and a null subject matches only the else branch.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                //被拒绝的授权
                shortToast("拒绝授权微信登录", this)
                finish()
            }
            // A toast appears only for share or login types; any other type finishes without one.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (RETURN_MSG_TYPE_SHARE == resp?.type) {
                    shortToast("分享失败", this)
                } else if (resp?.type == RETURN_MSG_TYPE_LOGIN) {
                    shortToast("登录失败", this)
                }
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    RETURN_MSG_TYPE_LOGIN -> {
                        //微信登录
                        val code: String = (resp as SendAuth.Resp).code
                        getWxAccessToken(code)
                    }
                    RETURN_MSG_TYPE_SHARE -> {
                        //微信分享
                        shortToast("微信分享成功", this)
                        finish()
                    }
                    RETURN_SHOP -> {
                        //支付
                        EventBus.getDefault().post("pay_success")
                        finish()
                    }
                    else -> {
                        finish()
                    }
                }

            }
            else -> {
                finish()
            }
        }
    }

    /**
     * 获取微信登录信息
     * @param verCode String
     */
    private fun getWxAccessToken(verCode: String) {
        // The request runs on the IO scheduler and is observed on the main thread, so the toasts
        // and finish calls below run on the UI thread.
        APIClient.instance.setBaseUrl("https://api.weixin.qq.com/")
            .instanceRetrofit(AppAPI::class.java)
            .getWxAccessToken(code = verCode)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WxAccessTokenBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(data: WxAccessTokenBean) {
                    // A missing unionid is still passed to register as null.
                    val unionid: String? = data.unionid
                    register(unionid)
                }

                // Any network or parse error ends the login with a toast.
                override fun onError(e: Throwable) {
                    shortToast("登录失败", this@WXEntryActivity)
                    finish()
                }
            })
    }

    /**
     * 注册
     * @param verCode String?
     */
    private fun register(verCode: String?) {
        // This request sets its own base URL on APIClient.instance and sends "3" with the unionid
        // from getWxAccessToken.
        APIClient.instance.setBaseUrl("https://app.shop.example/api/cloth/")
            .instanceRetrofit(BaseApi::class.java)
            .registerWX("3", verCode)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<LoginData>(this) {
                override fun success(data: LoginData?) {
                    // A null payload counts as a failed login, even though the call itself
                    // succeeded.
                    if (data != null) {
                        // The user fields are stored, and the login flag is set, before
                        // MainActivity is started with 0, so the next screen can read them.
                        SpUtil.put("SP_USER_ID", data.id.toString())
                        SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                        SpUtil.put("V_USER_IMG", data.headPic)
                        SpUtil.put("V_USER_NAME", data.name)
                        SpUtil.put("V_USER_MOBILE", data.mobile)
                        Flag.setIsLogin(true)
                        MainActivity.startActivity(this@WXEntryActivity, 0)
                        finish()
                    } else {
                        shortToast("获取用户信息失败，请稍后重试", this@WXEntryActivity)
                        finish()
                    }

                }

                override fun failure(errorMsg: String?, code: Int) {
                    // Only code 105 is acted on here. It forwards 3 and the unionid to
                    // VerifyPhoneNumberActivity.
                    if (code == 105) {
                        VerifyPhoneNumberActivity.startActivity1(this@WXEntryActivity, 3, verCode)
                        finish()
                    }
                }

                override fun failure(errorMsg: String?) {
                    // The toast appears only when there is a message, but the activity finishes
                    // either way.
                    if (errorMsg != null) {
                        shortToast(errorMsg, this@WXEntryActivity)
                    }
                    finish()
                }

            })
    }

}
