/*
 * Lets a user either cancel their account or replace their phone number, with the mode chosen by
 * an integer extra passed to startActivity. initView reads that mode and sets the title texts. The
 * send button checks the typed number, starts a 60-second resend lockout and requests a
 * verification code. The start button checks the number and the code, then calls cancelAccount or
 * changePhone. The phone field is shared state: each click overwrites it with the typed text, so a
 * request carries what the user entered rather than the stored number.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CountDownTimerUtils
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.App
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.register.RegisterActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import cn.jpush.android.api.JPushInterface

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CancelApplyActivity : CommonBaseActivity(R.layout.activity_ancel_apply_and_change_pwd),
    View.OnClickListener {
    /**
     * Callers pass 1 for account cancellation or 2 for a phone change; any other value makes
     * initView and onClick skip every type-specific branch.
     */
    companion object {
        /**
         * @param type 1.注销申请 2.更换手机号
         */
        @JvmStatic
        fun startActivity(activity: Context?, type: Int) {
            val intent = Intent(activity, CancelApplyActivity()::class.java)
            intent.putExtra("CHANGE_TYPE", type)
            activity?.startActivity(intent)
        }
    }

    lateinit var startBtn: QMUIRoundButton
    lateinit var phoneNumber: EditText
    lateinit var sendTv: TextView
    /**
     * Created in initView; the !! calls in doCountDownTimeWork assume initView has already run.
     */
    var mDownTimerUtils: CountDownTimerUtils? = null

    /**
     * 0.初始状态
     * 1.注销申请
     * 2.更换手机号
     */
    private var type: Int = 0
    /**
     * Filled from the "GirlInSp" preferences only when SpUtil.find reports V_USER_MOBILE;
     * otherwise, or if the preferences object is null, it starts as an empty string.
     */
    private var phone: String =
        BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
            ?.run {
                return@run if (SpUtil.find("V_USER_MOBILE")) {
                    getString("V_USER_MOBILE", "")
                } else ""
            } ?: ""

    lateinit var code_et: EditText

    override fun initData() {
    }

    override fun initView() {
        // Defaults to 0 when the extra is missing, in which case both title views keep their
        // layout text.
        type = intent.getIntExtra("CHANGE_TYPE", 0)
        val title = findViewById<TextView>(R.id.tv_title_center)
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        mDownTimerUtils = CountDownTimerUtils()

        phoneNumber = findViewById(R.id.phoneNumber)
        startBtn = findViewById(R.id.startBtn)
        sendTv = findViewById(R.id.sendTv)

        sendTv.setOnClickListener(this)
        startBtn.setOnClickListener(this)
        code_et = findViewById(R.id.code_et)

        when (type) {
            1 -> {
                findViewById<TextView>(R.id.title_tv).text = "请输入手机号"
                title.text = "注销申请"
                // Only the cancellation mode prefills the stored number; in the change mode the
                // user types the new one.
                phoneNumber.setText(phone)

            }
            2 -> {
                findViewById<TextView>(R.id.title_tv).text = "请输入新的手机号"
                title.text = "更换手机号"
            }
        }

    }

    /**
     * Sends the user id, the phone field and the typed code. On success it stops push, clears
     * saved preferences and opens RegisterActivity. CLEAR_TASK together with NEW_TASK removes the
     * task's existing activities, so Back cannot return to the signed-in screens.
     */
    fun cancelAccount() {
        val mMap = LinkedHashMap<String, Any>()
        mMap["id"] = Flag.USER_ID
        mMap["mobile"] = phone
        mMap["verCode"] = code_et.text.toString()
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
            .cancelAccount(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this, false) {
                override fun success(data: String?) {
                    shortToast("注销成功", this@CancelApplyActivity)
                    JPushInterface.stopPush(App.context)
                    SpUtil.clear()
                    val intent = Intent(this@CancelApplyActivity, RegisterActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }

                override fun failure(errorMsg: String?) {
                    // A null or empty message falls back to a generic system-error toast.
                    if (errorMsg.isNullOrEmpty()) {
                        shortToast("系统错误", this@CancelApplyActivity)
                    } else {
                        shortToast(errorMsg, this@CancelApplyActivity)
                    }
                }

            })

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sendTv -> {
                sendCode()
            }
            R.id.startBtn -> {
                // The field is read again here because the user may edit it after requesting the
                // code; this typed value is the mobile that gets sent.
                phone = phoneNumber.text.toString()
                if (phone.isNullOrEmpty() || phone.isEmpty()) {
                    shortToast("手机号不能为空", this)
                    return
                }
                if (code_et.text.toString().isEmpty() || code_et.text.toString().isNullOrEmpty()) {
                    shortToast("请输入验证码", this)
                    return
                }

                // Validation runs before the type check, so with type 0 a filled-in form still
                // does nothing.
                when (type) {
                    1 -> {
                        cancelAccount()
                    }
                    2 -> {
                        changePhone(phone)
                    }
                }
            }
        }
    }

    /**
     * An empty number only shows a toast. Otherwise the lockout starts before the code request is
     * issued, so the send view stays disabled for the full minute even if the request fails.
     */
    fun sendCode() {
        phone = phoneNumber.text.toString()
        if (phone.isNullOrEmpty() || phone.isEmpty()) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
        } else {
            doCountDownTimeWork()
            getCode(phone)
        }
    }

    private fun doCountDownTimeWork() {
        // The lockout lasts 60000 ms, and the listener is attached right after the timer starts.
        mDownTimerUtils!!.startTimeWork(60000.toLong())
        sendTv.setClickable(false)
        mDownTimerUtils!!.setTimeTickListener(object : CountDownTimerUtils.OnTimeTickListener {
            override fun onTick(millisUntilFinished: Long) {
                if (sendTv == null) {
                    return
                }
                if (millisUntilFinished != 0.toLong()) {
                    // Integer division truncates the remaining time, so 45300 ms left is shown as
                    // 45.
                    sendTv.text =
                        String.format(
                            "%s后可重新获取",
                            millisUntilFinished / 1000
                        )
                }
            }

            override fun onFinish() {
                if (sendTv == null) {
                    return
                }
                // Restores the label and colour and makes the view clickable again, so a new code
                // can be requested.
                sendTv.setText(R.string.reset)
                sendTv.setTextColor(resources.getColor(R.color.splash_bg))
                sendTv.setClickable(true)
            }
        })
    }

    override fun onDestroy() {
        // Cancelling the timer stops later ticks from updating views of a destroyed activity.
        mDownTimerUtils?.mCountDownTimer?.cancel()
        super.onDestroy()
    }

    private fun getCode(mobile: String = "") {
        // The callback ignores the returned data, so this screen gives no feedback of its own
        // after a code is sent.
        BaseRequestApi.getPhoneCode(this, mobile, object : BaseRequestApi.AppCallBack {
            override fun callBack(data: String) {
            }
        })
    }

    /**
     * Builds the same map as cancelAccount, plus oldMobile.
     */
    private fun changePhone(mPhone: String) {
        val mMap = LinkedHashMap<String, Any>()
        mMap["id"] = Flag.USER_ID
        mMap["mobile"] = mPhone
        mMap["verCode"] = code_et.text.toString()
        // oldMobile is read from preferences rather than the phone field, because the field now
        // holds the new number; it is empty when no mobile is stored.
        mMap["oldMobile"] =
            BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
                ?.run {
                    return@run if (SpUtil.find("V_USER_MOBILE")) {
                        getString("V_USER_MOBILE", "")
                    } else ""
                } ?: ""
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .changePhone(mMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this) {
                override fun success(data: String?) {
                    shortToast("更换成功", this@CancelApplyActivity)
                    // Saving the new number means later reads of V_USER_MOBILE, including the
                    // oldMobile of a future change, see the current number.
                    SpUtil.put("V_USER_MOBILE", mPhone)
                    finish()
                }

                override fun failure(errorMsg: String?) {
                    // Here only a null message falls back to the generic toast; cancelAccount also
                    // treats an empty message that way.
                    if (errorMsg == null) {
                        shortToast("系统错误", this@CancelApplyActivity)
                    } else {
                        shortToast(errorMsg, this@CancelApplyActivity)
                    }
                }

            })

    }

}
