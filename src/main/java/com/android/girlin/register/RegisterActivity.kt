/*
 * Drives a registration screen that signs a user in by phone number and SMS code, or through
 * WeChat or Alipay. initView attaches one shared click listener and two text watchers, and each
 * sign-in action first checks the agreement state held in isCheck. Sending a code starts a
 * 60-second countdown on sendTv at the same time as the code request. Alipay results come back
 * through mHandler, which then calls registerAli. A successful register or registerAli saves the
 * returned user fields with SpUtil, sets the login flag, opens MainActivity and finishes this
 * screen.
 */
package com.android.girlin.register

import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CountDownTimerUtils
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.shortToast
import com.android.girlin.wxLogin
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.aliapi.AliLoginUtil
import com.android.girlin.aliapi.AuthResult
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.LoginResponse
import com.android.girlin.login.LoginActivity
import com.android.girlin.register.inter.RegisterP
import com.android.girlin.register.inter.RegisterV
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.VerifyPhoneNumberActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_user_register.*

class RegisterActivity : BaseActivity<RegisterP>(), RegisterV {
    // Agreement checkbox state. It starts false, so the user must tap isSelectLayout before the
    // register, WeChat or Alipay actions will run.
    private var isCheck = false
    override fun createP(): RegisterP {
        // Supplies the presenter that BaseActivity holds as its P type, built around this activity
        // as the view.
        return RegisterPImpl(this)
    }

    override fun initView() {
        // Starts with the same background the text watchers use for the disabled state, so the
        // button looks inactive until both fields contain text.
        login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
        look.setOnClickListener(onClickListener)
        login_bt.setOnClickListener(onClickListener)
        loginPwd.setOnClickListener(onClickListener)
        imageView1.setOnClickListener(onClickListener)
        imageView2.setOnClickListener(onClickListener)
        imageView3.setOnClickListener(onClickListener)
        imageView4.setOnClickListener(onClickListener)
        sendTv.setOnClickListener(onClickListener)
        isSelectLayout.setOnClickListener(onClickListener)
        // Must be created here, before any sendTv click, because doCountDownTimeWork dereferences
        // it with !!.
        mDownTimerUtils = CountDownTimerUtils()
        getButtonColor()
        userAgreement.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG //设置下划线
        userAgreement.getPaint().isAntiAlias = true//抗锯齿
        userPrivacy.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG //设置下划线
        userPrivacy.getPaint().isAntiAlias = true//抗锯齿

        userAgreement.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // Both links pass the stored page address only when SpUtil has the key; otherwise they
            // pass an empty string.
            intent.putExtra("ALIPAY_URL",  if(SpUtil.find("htmlUserAgreement")) SpUtil.get(this, "htmlUserAgreement", "") else "")
            startActivity(intent)
        }

        userPrivacy.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("ALIPAY_URL",  if(SpUtil.find("htmlPrivacy")) SpUtil.get(this, "htmlPrivacy", "") else "")
            startActivity(intent)
        }
    }

    //支付宝授权结果回调
    private val mHandler = object : Handler() {
        // AliLoginUtil.authV2 is given this handler, and only messages tagged SDK_AUTH_FLAG are
        // handled; the message object is read as a map of result fields.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                AliLoginUtil.SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = AuthResult(msg.obj as Map<String?, String?>, true)
                    // Both the status and the code must match exactly. Any other pair, including
                    // null fields, falls through to the failure toast.
                    if (TextUtils.equals(result.resultStatus, "9000") && TextUtils.equals(
                            result.resultCode,
                            "200"
                        )
                    ) {
                        // The Alipay user id is passed to registerAli, where it arrives as the
                        // verCode parameter.
                        val userId = result.userId
                        //用支付宝用户id注册
                        registerAli(userId)
                    } else {
                        // 其他状态值则为授权失败
                        shortToast("支付宝授权登录失败", this@RegisterActivity)
                    }
                }
                else -> {
                }
            }
        }
    }

    //监听输入框设置登录按钮颜色
    fun getButtonColor() {
        // Each watcher combines its own new text with the other field's current text, so the
        // enabled state is recomputed whichever field changes. For example, a phone number with an
        // empty code keeps the button disabled, and typing one code digit enables it.
        login_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phoneNumber = s.toString()
                val code = login_code.text.toString()
                if (phoneNumber.length > 0 && code.length > 0) {
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_un)
                    login_bt.setEnabled(true)
                } else {
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
                    login_bt.setEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        login_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phoneNumber = login_phone.text.toString()
                val code = s.toString()
                if (phoneNumber.length > 0 && code.length > 0) {
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_un)
                    login_bt.setEnabled(true)
                } else {
                    login_bt.setBackgroundResource(R.drawable.login_bt_bg_on)
                    login_bt.setEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * MVP模式下登录成功后的回调
     */
    override fun onSuccess(loginBean: LoginResponse?) {
        // Only closes the screen. No user data is saved here, unlike the success paths of register
        // and registerAli.
        finish()
    }

    override fun registerFile(errorMsg: String?) {
    }


    // Nullable because it is only assigned in initView, after the activity is constructed.
    var mDownTimerUtils: CountDownTimerUtils? = null
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.sendTv -> {  //发送短信
                // Only emptiness is checked, not the number's format. The countdown starts before
                // the request is sent, so sendTv stays locked for the full minute even if getCode
                // fails.
                if (login_phone.text.toString().length > 0) {
                    doCountDownTimeWork()
                    getCode(login_phone.text.toString())
                } else
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
            }
            R.id.login_bt -> {  //注册
                if(!isCheck) {
                    shortToast("请勾选协议", this)
                    return@OnClickListener
                }
                // The code and phone are sent exactly as typed, without trimming, together with
                // the fixed login type "2".
                register(login_code.text.toString(), login_phone.text.toString(), "2")
            }
            R.id.imageView1 -> {    //微信登录
                if(!isCheck) {
                    shortToast("请勾选协议", this)
                    return@OnClickListener
                }
                wxLogin()
            }
            R.id.imageView2 -> {    //支付宝登录
                if(!isCheck) {
                    shortToast("请勾选协议", this)
                    return@OnClickListener
                }
                // The authorization result arrives later, asynchronously, in mHandler rather than
                // in this listener.
                AliLoginUtil.authV2(this, mHandler)
            }
            R.id.look -> {  //清除登录信息并返回首页
                // Clears every stored preference, including the saved user id and profile, and
                // marks the user as logged out before opening MainActivity with argument 0.
                SpUtil.clear()
                Flag.setIsLogin(false)
                MainActivity.startActivity1(this, 0)
                finish()
            }
            R.id.loginPwd -> {  //密码登录
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.isSelectLayout -> {
                // Each tap flips the flag and swaps the checkbox icon to match it.
                isCheck = !isCheck
                if(isCheck)
                    icon_select.setImageResource(R.mipmap.icon_select_click)
                else
                    icon_select.setImageResource(R.mipmap.icon_select_notclick)
            }
        }
    }

    private fun doCountDownTimeWork() { //设置分钟
        // 1000 * 60 gives 60,000 ms, which is one minute. sendTv becomes unclickable immediately
        // and is made clickable again only in onFinish.
        mDownTimerUtils!!.startTimeWork((1000 * 60).toLong())
        sendTv!!.isClickable = false
        mDownTimerUtils!!.setTimeTickListener(object : CountDownTimerUtils.OnTimeTickListener {
            override fun onTick(millisUntilFinished: Long) {
                // Skipping the zero tick keeps the label from showing 0, and onFinish replaces the
                // text instead. Example: with 45,300 ms left, integer division shows 45.
                if (sendTv == null || millisUntilFinished == 0L) {
                    return
                }
                sendTv!!.text = String.format("%s后可重新获取", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                if (sendTv == null) {
                    return
                }
                sendTv!!.setText(R.string.reset)
                sendTv!!.setTextColor(resources.getColor(R.color.splash_bg))
                sendTv!!.isClickable = true
            }
        })
    }

    /**
     * 获取验证码
     */
    private fun getCode(mobile: String) {
        // No base URL is set here, unlike register and registerAli. The request runs on the IO
        // scheduler, and the callbacks run on the Android main thread, so they can touch views.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getCode(mobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : APIResponse<String>(this) {
                    // Success needs no handling because the code is sent to the phone; failure
                    // shows the server message only when it is non-null.
                    override fun success(data: String?) {
                        // The code reaches the phone by SMS and the user types it in.
                    }

                    override fun failure(errorMsg: String?) {
                        if (errorMsg != null) {
                            shortToast(errorMsg, this@RegisterActivity)
                        }
                    }
                }
            )
    }


    /**
     * 验证码登录
     */
    private fun register(verCode: String, mobile: String, loginType: String) {
        // Callbacks are delivered on the main thread, so success can write preferences, start
        // MainActivity and finish directly.
        APIClient.getInstance().setBaseUrl("https://shop.example/api/cloth/")
            .instanceRetrofit(AppAPI::class.java)
            .registerAction(verCode, mobile, loginType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : APIResponse<LoginData>(this) {
                    override fun success(data: LoginData?) {
                        data?.let {
                            // The id is stored as a string. headPic is written only when it is
                            // non-empty, so a previously stored image is otherwise kept.
                            SpUtil.put("SP_USER_ID", data.id.toString())
                            SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                            if (!data.headPic.isNullOrEmpty())
                                SpUtil.put("V_USER_IMG", data.headPic)
                            SpUtil.put("V_USER_NAME", data.name)
                            SpUtil.put("V_USER_MOBILE", data.mobile)
                            Flag.setIsLogin(true)
                            MainActivity.startActivity1(this@RegisterActivity, 0)
                            finish()
                        } ?: run {
                            shortToast("获取用户信息失败，请稍后重试", this@RegisterActivity)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        // Shows the server message through showToast, passing it unchanged.
                        showToast(errorMsg)
                    }
                }
            )
    }

    fun showToast(errorMsg: String?) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
    }


    /**
     * 支付宝注册
     */
    fun registerAli(verCode: String) {
        // Sends the fixed login type "4" with the Alipay user id; the same base URL is set here as
        // in register.
        APIClient.getInstance().setBaseUrl("https://shop.example/api/cloth/")
            .instanceRetrofit(BaseApi::class.java)
            .registerAli("4", verCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : APIResponse<LoginData>(this) {
                    override fun success(data: LoginData?) {
                        data?.let {
                            SpUtil.put("SP_USER_ID", data.id.toString())
                            SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                            // Unlike register, headPic is written even when it is empty or null.
                            SpUtil.put("V_USER_IMG", data.headPic)
                            SpUtil.put("V_USER_NAME", data.name)
                            SpUtil.put("V_USER_MOBILE", data.mobile)
                            Flag.setIsLogin(true)
                            MainActivity.startActivity(this@RegisterActivity, 0)
                            finish()
                        } ?: run {
                            shortToast("获取用户信息失败，请稍后重试", this@RegisterActivity)
                        }
                    }

                    override fun failure(errorMsg: String?) {

                    }

                    override fun failure(errorMsg: String?, code: Int) {
                        // Code 105 prompts the user to bind a phone number and opens
                        // VerifyPhoneNumberActivity with type 4 and the Alipay id. Any other code
                        // shows the message only when it is non-null.
                        if (code == 105) {
                            shortToast("请绑定手机号", this@RegisterActivity)
                            VerifyPhoneNumberActivity.startActivity1(
                                this@RegisterActivity,
                                4,
                                verCode
                            )
                        } else
                            errorMsg?.let {
                                shortToast(errorMsg, this@RegisterActivity)
                            }
                    }
                }
            )
    }

    override fun getLayoutID(): Int {
        // This layout supplies the views that the synthetic imports bind, such as login_phone,
        // login_code and sendTv.
        return R.layout.activity_user_register
    }

    override fun recycle() {
    }

}
