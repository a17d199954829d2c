/*
 * Runs the screen where the user sets a new password. The launch values come from the companion
 * `startActivity`, which stores the login type, mobile number and verification code as intent
 * extras. `initView` reads them back and uses the login type to show or hide the original-password
 * row. Tapping the title's right-hand text calls `setPwd`. It checks the two new-password fields
 * and then sends the request through `AppAPI`. The request runs on an IO thread, and its result is
 * handled on the main thread.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.presenter.NewPasswordPresenter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingNewPasswordActivity : BaseActivity<NewPasswordPresenter>(), View.OnClickListener {
    /**
     * -1 is the value when the launch intent has no login-type extra. Only 1 and 2 change the
     * original-password row, so any other value keeps the layout's own visibility.
     */
    var loginType = -1
    var mobile: String? = ""
    var verCode: String? = ""
    lateinit var again_pwd_et: EditText
    lateinit var new_pwd_et: EditText
    lateinit var old_pwd_et: EditText
    lateinit var origin_passWord: LinearLayout
    private lateinit var tv_title_center: TextView
    private lateinit var tv_title_right: TextView
    override fun createP(): NewPasswordPresenter {
        return NewPasswordPresenter()
    }

    override fun recycle() {}
    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { view: View? -> finish() }
        QMUIStatusBarHelper.translucent(this)
        setBarTextModal(this, true)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "设置新密码"
        tv_title_center.setTextColor(resources.getColor(R.color.color_ff000000))
        new_pwd_et = findViewById(R.id.new_pwd_et)
        again_pwd_et = findViewById(R.id.again_pwd_et)
        old_pwd_et = findViewById(R.id.old_pwd_et)
        tv_title_right = findViewById(R.id.tv_title_right)
        tv_title_right.setTextColor(resources.getColor(R.color.color_FF4E70))
        tv_title_right.visibility = View.VISIBLE
        tv_title_right.setOnClickListener(this)
        origin_passWord = findViewById(R.id.origin_passWord)
        // These keys must match the ones `startActivity` writes in the companion object, or the
        // defaults are read instead.
        loginType = intent.getIntExtra("V_USER_LoginType", -1)
        mobile = intent.getStringExtra("V_USER_MOBILE")
        verCode = intent.getStringExtra("V_USER_VerCode")
        // There is no else branch, so an unknown login type leaves `origin_passWord` as inflated.
        when (loginType) {
            1 -> {
                origin_passWord.visibility = View.VISIBLE
            }

            2 -> {
                origin_passWord.visibility = View.GONE
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_modify_password
    }
    /**
     * Checks run in a fixed order: an empty new password first, then a mismatch. Each shows a
     * toast and returns before any request is built. For example, new "abc" and again "abd" give
     * the mismatch toast.
     */
    fun setPwd() {
        val userId =
            if (SpUtil.find("SP_USER_ID")) BaseApplication.context.getSharedPreferences(
                "GirlInSp",
                Context.MODE_PRIVATE
            ).getString("SP_USER_ID", "") else ""
        if (new_pwd_et.text.toString().isEmpty()) {
            "请输入新密码".shortToast(this@SettingNewPasswordActivity)
            return
        }
        if (new_pwd_et.text.toString() != again_pwd_et.text.toString()) {
            "两次输入的密码不一致".shortToast(this@SettingNewPasswordActivity)
            return
        }
            // The request sends the mobile number, the old-password text (an empty string when the
            // field is blank), the new password, the verification code and the login type. It
            // subscribes on the IO scheduler and observes on the main thread, so the callbacks can
            // show toasts and finish the activity.
            APIClient.getInstance().instanceRetrofit(AppAPI::class.java
        ).setPwd(
            mobile,
            if (old_pwd_et.text.toString().isNullOrEmpty()) "" else old_pwd_et.text.toString(),
            new_pwd_et.text.toString(),
            verCode,
            loginType
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : APIResponse<String>(this@SettingNewPasswordActivity) {
            // On success the user sees a toast and is returned to the previous screen.
            override fun success(data: String?) {
                "设置成功".shortToast(this@SettingNewPasswordActivity)
                finish()
            }

            // `errorMsg` is not shown; the user sees a fixed message. The screen stays open, so
            // the form can be submitted again.
            override fun failure(errorMsg: String?) {
                "设置失败".shortToast(this@SettingNewPasswordActivity)

            }
        })
    }

    /**
     * Only `tv_title_right` is registered with this listener in `initView`, so that is the one id
     * handled.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_title_right -> setPwd()

        }
    }

    companion object {
        /**
         * Packs the three values under the extra keys that `initView` reads.
         */
        @JvmStatic
        fun startActivity(activity: Context,loginType:Int,mobile:String,verCode:String) {
            val intent = Intent(activity, SettingNewPasswordActivity().javaClass)
            intent.putExtra("V_USER_LoginType",loginType)
            intent.putExtra("V_USER_MOBILE",mobile)
            intent.putExtra("V_USER_VerCode",verCode)
            activity.startActivity(intent)
        }
    }
}
