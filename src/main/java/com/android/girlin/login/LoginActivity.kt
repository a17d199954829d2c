/*
 * Runs the login screen: phone-and-code login, Alipay and WeChat sign-in, a guest entry, and links
 * to registration, password reset and the agreement pages. Phone login goes out through
 * loginAction and comes back to onSuccess or loginFile. Alipay sign-in comes back through
 * mHandler, which passes the user id on to registerAli. Both onSuccess and registerAli's success
 * store the same five user fields with SpUtil, set Flag's login state to true and open
 * MainActivity before finishing. The login button and the Alipay and WeChat buttons do nothing but
 * show a toast until isCheck, flipped by the agreement checkbox, is true.
 */
package com.android.girlin.login

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.aliapi.AliLoginUtil
import com.android.girlin.aliapi.AuthResult
import com.android.girlin.login.inter.LoginP
import com.android.girlin.login.inter.LoginView
import com.android.girlin.register.RegisterActivity
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.VerifyPhoneNumberActivity
import com.android.girlin.wxLogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_user_login.*

class LoginActivity : BaseActivity<LoginP>(), LoginView {
    override fun getLayoutID(): Int {
        return R.layout.activity_user_login
    }

    override fun createP(): LoginP {
       return LoginPImpl(this)
    }

    // Called back through LoginPImpl when the request succeeds. A null body counts as failure: it
    // only shows a toast and leaves the user on this screen. The keys written here match those in
    // registerAli, so a change to a key must be made in both places.
    override fun onSuccess(loginBean: LoginData?) {
        if (loginBean != null){
            SpUtil.put("SP_USER_ID", loginBean.id.toString())
            SpUtil.put("SP_USER_IS_SETTING_PWD", loginBean.isPassWord)
            SpUtil.put("V_USER_IMG", loginBean.headPic)
            SpUtil.put("V_USER_NAME", loginBean.name)
            SpUtil.put("V_USER_MOBILE", loginBean.mobile)
            Flag.setIsLogin(true)
            MainActivity.startActivity1(this@LoginActivity , 0)
            finish()
        }else{
            shortToast("获取用户信息失败，请稍后重试",this)
        }
    }

    // Gets the failure message relayed by LoginPImpl; LoginMImpl has already shown a toast before
    // forwarding it.
    override fun loginFile(errorMsg: String?) {
    }

    override fun initView() {
        // The button starts enabled. After the first edit to either field, the watchers set in
        // getUserLoginInfo enable it only while both fields are non-empty.
        login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
        login_bt.isEnabled = true

        look.setOnClickListener(onClickListener)
        login_bt.setOnClickListener(onClickListener)
        forgetPwd.setOnClickListener(onClickListener)
        loginPwd.setOnClickListener(onClickListener)
        imageView1.setOnClickListener(onClickListener)
        imageView2.setOnClickListener(onClickListener)
        imageView3.setOnClickListener(onClickListener)
        imageView4.setOnClickListener(onClickListener)
        isSelectLayout.setOnClickListener(onClickListener)
        getUserLoginInfo()
        userAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        userAgreement.paint.isAntiAlias = true
        userPrivacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        userPrivacy.paint.isAntiAlias = true

        userAgreement.setOnClickListener {
            var intent = Intent(this,com.android.girlin.shop.activity.WebViewActivity::class.java)
            // Reads the stored page address straight from the GirlInSp preferences, but only when
            // SpUtil.find reports the key. Otherwise an empty string goes to WebViewActivity under
            // ALIPAY_URL.
            intent.putExtra("ALIPAY_URL", if (SpUtil.find("htmlUserAgreement")) BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE).getString("htmlUserAgreement", "")!! else "")
            startActivity(intent)
        }
        userPrivacy.setOnClickListener {
            var intent = Intent(this,com.android.girlin.shop.activity.WebViewActivity::class.java)
            // Same lookup as the agreement link, keyed on htmlPrivacy.
            intent.putExtra("ALIPAY_URL", if (SpUtil.find("htmlPrivacy")) BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE).getString("htmlPrivacy", "")!! else "")
            startActivity(intent)
        }
    }

    // Both watchers apply one rule. Each reads its own new text and the other field's current
    // text, so the button state reflects both fields whichever one changed. For example, typing a
    // phone number while the code is empty leaves the button disabled until one code character is
    // entered.
    fun getUserLoginInfo(){
        login_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var phone = s.toString()
                var code = login_code.text.toString()
                if (phone.isNotEmpty() && code.isNotEmpty()){
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_un)
                    login_bt.isEnabled = true
                }else{
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
                    login_bt.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        login_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var phone = login_phone.text.toString()
                var code = s.toString()
                if (phone.isNotEmpty() && code.isNotEmpty()){
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_un)
                    login_bt.isEnabled = true
                }else{
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
                    login_bt.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }


    // Built on the main thread with the activity, so the no-argument Handler delivers to that
    // thread's looper, and the toast and network call in handleMessage run there. This is the
    // handler that AliLoginUtil.authV2 is given.
    private val mHandler: Handler = object : Handler() {
        @SuppressWarnings("unused")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                AliLoginUtil.SDK_AUTH_FLAG -> {
                    // Only what == SDK_AUTH_FLAG is handled. Its obj must be the string map that AuthResult
                    // wraps, or the cast throws ClassCastException.
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        // The Alipay user id becomes the verCode sent to registerAli, which also
                        // hands it to phone binding if the server asks for that.
                        var alipayOpenId = authResult.userId
                        registerAli(alipayOpenId)

                    } else {
                        shortToast("支付宝授权登录失败",this@LoginActivity)
                    }
                }
            }
        }
    }

    // One listener serves the views registered in initView; the two agreement links use their own
    // lambdas instead. A click on an id with no branch here does nothing.
    private val onClickListener = View.OnClickListener { view ->

        when(view.id){

            // Guest entry: clears the stored account data and marks the user logged out before
            // opening MainActivity, so no earlier account carries over.
            R.id.look -> {
                //试个市场
                SpUtil.clear() //清空账户信息
                Flag.setIsLogin(false)
                MainActivity.startActivity1(this@LoginActivity , 0)
                finish()
            }
            R.id.imageView3 -> {
                // Returns early without starting Alipay authorization while the agreement box is
                // unchecked.
                if (!isCheck){
                    shortToast("请勾选协议",this)
                    return@OnClickListener
                }
                AliLoginUtil.authV2(this,mHandler)
            }

            R.id.imageView1 -> {
                if (!isCheck){
                    shortToast("请勾选协议",this)
                    return@OnClickListener
                }
                wxLogin()
            }

            R.id.loginPwd -> {
                var intent = Intent(this, RegisterActivity::class.java)
                startActivity(intent)
            }

            R.id.forgetPwd -> {
                VerifyPhoneNumberActivity.startActivity(this@LoginActivity,1)
            }

            R.id.isSelectLayout -> {
                // isCheck starts false, so this toggle must run once before any login button
                // works.
                isCheck = !isCheck
                if (isCheck) {
                    findViewById<ImageView>(R.id.icon_select).setImageResource(R.mipmap.icon_select_click)
                } else {
                    findViewById<ImageView>(R.id.icon_select).setImageResource(R.mipmap.icon_select_notclick)
                }
            }

            R.id.login_bt -> {
                if (!isCheck){
                    shortToast("请勾选协议",this)
                    return@OnClickListener
                }
                var phone = login_phone.text.toString()
                var code = login_code.text.toString()
                // The code field is sent as the password argument. LoginPImpl forwards both values
                // to LoginMImpl, and the result returns to onSuccess or loginFile.
                mImpl.loginAction(this, phone, code)

            }
        }
    }

    override fun recycle() {
    }

    //是否选中
    private var isCheck = false


    //阿里注册
    fun registerAli(verCode:String){

        // Sends the Alipay user id with a fixed type value. The request runs on an IO thread and
        // the callbacks run on the main thread, so they may touch views and start activities.
        APIClient.instance
                .setBaseUrl("https://app.example/api/cloth/")
                .instanceRetrofit(BaseApi::class.java)
                .registerAli("4", verCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<LoginData>(this) {

                    override fun success(data: LoginData?) {
                        if (data != null) {
                            SpUtil.put("SP_USER_ID", data.id.toString())
                            SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                            SpUtil.put("V_USER_IMG", data.headPic)
                            SpUtil.put("V_USER_NAME", data.name)
                            SpUtil.put("V_USER_MOBILE", data.mobile)
                            Flag.setIsLogin(true)
                            MainActivity.startActivity(this@LoginActivity , 0)
                            finish()
                        } else {
                            shortToast("获取用户信息失败，请稍后重试",this@LoginActivity)
                        }

                    }
                    // Code 105 is handled as needing a bound phone number. The user goes to
                    // VerifyPhoneNumberActivity with the value 4 and the same id, and the return
                    // skips the generic toast. Any other code shows the server message if there is
                    // one.
                    override fun failure(errorMsg: String?, code: Int) {
                        if (code == 105){
                            shortToast("请绑定手机号",this@LoginActivity)
                            VerifyPhoneNumberActivity.startActivity1(this@LoginActivity,4,verCode)
                            return
                        }
                        errorMsg?.let { shortToast(it,this@LoginActivity) }
                    }

                    override fun failure(errorMsg: String?) {}
                })
    }



}
