/*
 * Lets the user verify a phone number with an SMS code and then continue a flow chosen by the
 * integer "type" extra. initView reads the extras, prefills the number, and wires the back,
 * send-code and confirm buttons. The send button calls getCode, and a successful request starts a
 * 60-second countdown that blocks resending. The confirm button checks the input lengths and calls
 * checkCode. A successful check then binds an account through bindAccount, opens
 * CancelApplyActivity, or opens SettingNewPasswordActivity. bindAccount saves the returned profile
 * with SpUtil, marks the user as logged in and returns to MainActivity.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CountDownTimerUtils
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.MainActivity
import com.android.girlin.R
import com.android.girlin.api.AppAPI

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers.io

class VerifyPhoneNumberActivity : CommonBaseActivity(R.layout.verify_phone_number), View.OnClickListener {

    /**
     * Created in initView and dereferenced with !! in doCountDownTimeWork, so the countdown must
     * never start before initView has run.
     */
    var mDownTimerUtils: CountDownTimerUtils? = null
    /**
     * Stays 0 when the launching intent has no "type" extra, and 0 falls into the else branch of
     * checkCode, which sets a new password.
     */
    private var type = 0
    /**
     * Only startActivity1 puts "accountId" into the intent, so after initView this holds null when
     * the screen was opened through startActivity.
     */
    var accountId: String? = ""

    private lateinit var phoneNumberET: EditText
    private lateinit var phone: TextView
    private lateinit var codeEt: EditText
    private lateinit var sendTv: TextView
    private lateinit var tv_title_center: TextView
    private lateinit var tv_title_right: TextView


    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        type = intent.getIntExtra("type", 0)
        accountId = intent.getStringExtra("accountId")
        mDownTimerUtils = CountDownTimerUtils()
        val leftImage: ImageView = findViewById(R.id.iv_title_left) as ImageView
        leftImage.setOnClickListener {
            finish()
        }
        phone = findViewById(R.id.phoneNumber) as TextView
        phoneNumberET = findViewById(R.id.phoneNumberET) as EditText
        codeEt = findViewById(R.id.code_et)
        sendTv = findViewById(R.id.sendTv)
        sendTv.setOnClickListener(this)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_right = findViewById(R.id.tv_title_right)
        tv_title_center.text = "验证手机号"
        tv_title_center.setTextColor(this.resources.getColor(R.color.color_ff000000))
        var prefs = BaseApplication.getContext().getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
        var mobile = ""
        // If SpUtil.find returns false, mobile stays empty and the field starts blank.
        if (SpUtil.find("V_USER_MOBILE")) {
            mobile = prefs.getString("V_USER_MOBILE", "") as String
        }
        phoneNumberET.setText(mobile)
        tv_title_right.visibility = View.VISIBLE


        // Confirm only checks lengths. For example, "12345" has 5 characters, so it shows the
        // phone prompt; a code must have at least 2 characters before checkCode runs.
        tv_title_right.setOnClickListener {
            val mobile = phoneNumberET.text.toString()
            if (mobile.length >= 10) {
                val code = codeEt.text.toString()
                if (code.length >= 2) {
                    checkCode(mobile, code)
                } else {
                    shortToast("请输入验证码", this)
                }
            } else {
                shortToast("请输入手机号", this)
            }
        }
    }


    /**
     * The request map reads both text fields again, so it sends whatever they hold when this runs.
     * The mobile and code arguments are used only by the success branches.
     */
    private fun checkCode(mobile: String, code: String) {
        var params: MutableMap<String, Any> = mutableMapOf()
        params["mobile"] = phoneNumberET.text.toString()
        params["verCode"] = findViewById<EditText>(R.id.code_et).text.toString()
        APIClient.getInstance()
                .instanceRetrofit(BaseApi::class.java)
                .checkCode(params)
                .subscribeOn(io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<String>(this) {
                    override fun success(data: String?) {
                        // 3 and 4 bind an account, 5 continues the cancellation, anything else sets a new password
                        when (type) {
                            3 -> {
                                bindAccount(1, mobile, accountId, code)
                            }
                            4 -> {
                                bindAccount(2, mobile, accountId, code)
                            }
                            // Unlike the else branch, this one does not call finish, so this
                            // screen stays on the back stack below CancelApplyActivity.
                            5 -> { CancelApplyActivity.startActivity(this@VerifyPhoneNumberActivity, 2)
                            }
                            else -> {
                                SettingNewPasswordActivity.startActivity(this@VerifyPhoneNumberActivity, 2, mobile, code)
                                finish()
                            }
                        }
                            }

                    // A null error message shows nothing, so the user gets no feedback in that
                    // case.
                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { shortToast(it, this@VerifyPhoneNumberActivity) }
                    }

                })
    }


    /**
     * startActivity suits the flows that need only a type. startActivity1 also passes the
     * accountId that bindAccount sends for types 3 and 4.
     */
    companion object {
        @JvmStatic
        fun startActivity(activity: Context, type: Int) {
            val intent = Intent(activity, VerifyPhoneNumberActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }

        fun startActivity1(activity: Context, type: Int, accountId: String?) {
            val intent = Intent(activity, VerifyPhoneNumberActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("accountId", accountId)
            activity.startActivity(intent)
        }
    }

    override fun initData() {
    }



    /**
     * bindType is 1 or 2 as chosen by checkCode. A non-null LoginData counts as a successful
     * login; a null body only shows an error toast and keeps this screen open.
     */
    internal fun bindAccount(bindType: Int, mobile: String, accountId: String?, code: String) {
        val api = APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
        api.bindAccount(mapOf(
                "type" to bindType,
                "mobile" to mobile,
                "accountId" to accountId!!,
                "code" to code
        )).subscribeOn(io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<LoginData>(this) {
                    override fun success(data: LoginData?) {
                        if (data != null) {
                            SpUtil.put("SP_USER_ID", data.id.toString())
                            SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                            // An empty or null headPic leaves any image already stored under
                            // V_USER_IMG unchanged.
                            if (!data.headPic.isNullOrEmpty()) {
                                SpUtil.put("V_USER_IMG", data.headPic)
                            }
                            SpUtil.put("V_USER_NAME", data.name)
                            SpUtil.put("V_USER_MOBILE", data.mobile)
                            // Flag.setIsLogin is called only after the user fields above are
                            // stored, then MainActivity opens with 0 and this screen closes.
                            Flag.setIsLogin(true)
                            MainActivity.startActivity1(this@VerifyPhoneNumberActivity, 0)
                            finish()
                        } else {
                            shortToast("获取用户信息失败，请稍后重试", this@VerifyPhoneNumberActivity)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { shortToast(it, this@VerifyPhoneNumberActivity) }
                    }
                })
    }


    /**
     * Only sendTv registers this listener. It rejects just an empty number; the 10-character
     * minimum is applied only on confirm.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sendTv -> {
                val phone = phoneNumberET.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    shortToast("请输入手机号", this)
                    return
                }
                getCode(phone)
            }
        }
    }


    /**
     * The countdown starts only after the server reports success, so a failed request leaves the
     * send button clickable for another try.
     */
    private fun getCode(mobile: String) {
        APIClient.getInstance()
                .instanceRetrofit(BaseApi::class.java)
                .getCode(mobile)
                .subscribeOn(io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<String>(this@VerifyPhoneNumberActivity) {
                    override fun success(data: String?) {
                        doCountDownTimeWork()
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { shortToast(it, this@VerifyPhoneNumberActivity) }
                    }

                })
    }

    internal fun doCountDownTimeWork() {
        // 60000 ms gives a 60-second lockout. sendTv stays unclickable until onFinish runs.
        mDownTimerUtils!!.startTimeWork(60000)
        sendTv.isClickable = false
        mDownTimerUtils!!.setTimeTickListener(object : CountDownTimerUtils.OnTimeTickListener {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished != 0L) {
                    // Integer division shows whole seconds. For example, 59500 ms displays as 59,
                    // and a tick of exactly 0 is skipped so the label does not read 0 before
                    // onFinish.
                    sendTv.text = String.format("%s后可重新获取", millisUntilFinished / 1000)
                }
            }

            // Restores the label, colour and clickability of sendTv so a new code can be
            // requested.
            override fun onFinish() {
                sendTv.setText(R.string.reset)
                sendTv.setTextColor(resources.getColor(R.color.splash_bg))
                sendTv.isClickable = true
            }
        })
    }
}
