/*
 * Shows the account and security screen. initTitle wires rows to the password, phone-change and
 * cancel-account screens, sets an auto-login switch from the "GirlInSp" SharedPreferences, and
 * then calls inits to show the stored mobile number. initData then asks the server for the user's
 * info and uses it to label the password, Alipay and WeChat rows. Clicks on the password and
 * cancel rows go through onClick, and the other rows use lambdas.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.User
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.hidePhone
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.SwitchButton
import com.android.girlin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class AccountAndSecurityActivity : CommonBaseActivity(R.layout.activity_account_and_security), View.OnClickListener {

    /**
     * Assigned in inits and written in getUserInfo's success, so inits must run before that
     * response arrives, or the lateinit read throws.
     */
    lateinit var pwdTv: TextView
    override fun initView() {
        initTitle()
    }
    lateinit var cancelAccount: LinearLayout

    fun initTitle() {
        findViewById<TextView>(R.id.tv_title_center).text = "账号与安全";
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }

        cancelAccount = findViewById(R.id.cancelAccount)
        cancelAccount.setOnClickListener(this)
        //更改手机号码
        findViewById<LinearLayout>(R.id.changePhone).setOnClickListener {
            // The same verify screen is opened with 5 here and with 0 from the password row.
            VerifyPhoneNumberActivity.startActivity(this, 5)
        }
        val button = findViewById<SwitchButton>(R.id.isAutoLogin)
        val sharedP = BaseApplication.context.getSharedPreferences(
            "GirlInSp",
            Context.MODE_PRIVATE
        )
        // With no stored key the switch starts on. Otherwise the saved flag is read, with true as
        // the fallback.
        button.setChecked(
            if (SpUtil.find("USER_ISAUTOLOGIN")) //存在，根据数据去更新值
                sharedP.getBoolean("USER_ISAUTOLOGIN", true)
            else
                true
        )
        findViewById<com.android.baselibrary.view.SwitchButton>(R.id.isAutoLogin).setClickListener {
            // Saves the negation of isChecked, as read when this listener runs, under the same key
            // the initial state comes from.
            SpUtil.put("USER_ISAUTOLOGIN", !findViewById<com.android.baselibrary.view.SwitchButton>(R.id.isAutoLogin).isChecked())
        }

        inits()
    }


    fun inits() {
        //修改密码
        pwdTv = findViewById(R.id.pwd_tv)
        findViewById<LinearLayout>(R.id.pwd_ll).setOnClickListener(this)
        //绑定手机号
        findViewById<TextView>(R.id.userPhone).text = "+86 ${if (SpUtil.find("V_USER_MOBILE")) BaseApplication.context.getSharedPreferences(
            "GirlInSp", Context.MODE_PRIVATE).getString("V_USER_MOBILE", "")!!.hidePhone() else "".hidePhone()}"
    }


    override fun initData() {
        getUserInfo()
    }


    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        APIClient
            .getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .userInfo(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<User?>(this) {
                // The password flag picks "change" or "set" wording. An empty Alipay or WeChat
                // user id shows that row as unbound, and any other value shows it as bound.
                override fun success(data: User?) {
                    //更新用户信息
                    if (data != null) {
                        if (data.isPassWord){
                            pwdTv.text = "修改登录密码"
                        }else{
                            pwdTv.text = "设置登录密码"
                        }
                        if (TextUtils.isEmpty(data.alipayUserId)){
                            findViewById<TextView>(R.id.alipayBind).text = "未绑定"
                        }else{
                            findViewById<TextView>(R.id.alipayBind).text = "已绑定"
                        }
                        if (TextUtils.isEmpty(data.wxUserId)){
                            findViewById<TextView>(R.id.wXBind).text = "未绑定"
                        }else{
                            findViewById<TextView>(R.id.wXBind).text = "已绑定"
                        }
                    } else {
                        "数据为空了".shortToast(context)
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A null message shows no toast.
                    errorMsg?.shortToast(context)
                }
            })
    }

    companion object {
        /**
         * 启动当前Activity
         * @param activity Context?
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, AccountAndSecurityActivity().javaClass)

            // With a null activity the intent is built but never started.
            activity?.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        // Only pwd_ll and cancelAccount are registered with this listener. Any other id falls into
        // the empty branch.
        when (v?.id) {
            R.id.pwd_ll -> {
                VerifyPhoneNumberActivity.startActivity(this,0)
            }
            //注销账号
            R.id.cancelAccount -> {
                // Passes 1 as the second argument to the cancel-apply screen.
                CancelApplyActivity.startActivity(this,1)
            }
            else -> {
            }
        }
    }
}
