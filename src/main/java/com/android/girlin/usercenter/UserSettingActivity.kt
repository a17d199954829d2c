/*
 * Runs the settings hub screen. `initView` wires each row. Most rows go through `onClick` to
 * another screen's `startActivity` helper, while About and feedback use inline lambdas. About and
 * Privacy open `WebViewActivity` with a URL read from the "GirlInSp" preferences, falling back to
 * an empty string when `SpUtil.find` reports the key is missing. Logout sends `loginOut` on an IO
 * thread. On success it stops push, clears stored data and restarts at `RegisterActivity` in a
 * fresh task.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.App
import com.android.girlin.R
import com.android.girlin.register.RegisterActivity
import com.android.girlin.shop.activity.WebViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserSettingActivity : CommonBaseActivity(R.layout.activity_user_center_setting), View.OnClickListener {
    /**
     * The logout text view, assigned in `initView` and routed to `quiteLogin` through `onClick`.
     */
    lateinit var quite_login: TextView


    override fun initData() {

    }

    /**
     * `initTitle` sets up the header before any row listeners are attached.
     */
    override fun initView() {
        initTitle()
        findViewById<TextView>(R.id.add_address_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.account_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        findViewById<TextView>(R.id.notification_tv).setOnClickListener(this)
        // The About URL is read from key "htmlAboutUs" and passed under the "ALIPAY_URL" extra,
        // which `WebViewActivity` is given as its URL. When `SpUtil.find` returns false, an empty
        // string is passed.
        findViewById<LinearLayout>(R.id.aboutGirlIn).setOnClickListener {
            var intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(
                "ALIPAY_URL",
                if (SpUtil.find("htmlAboutUs")) BaseApplication.context.getSharedPreferences(
                    "GirlInSp",
                    Context.MODE_PRIVATE
                ).getString("htmlAboutUs", "") else ""
            )
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.encouragementLayout).setOnClickListener {
            ComplaintFeedbackActivity.startActivity(this)
        }
        findViewById<TextView>(R.id.common_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.help_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.privacyLayout).setOnClickListener(this)
        quite_login = findViewById(R.id.quite_login)
        quite_login.setOnClickListener(this)

    }

    /**
     * Sets the title text, applies the header layout and dark status-bar text, and makes the back
     * arrow close this screen.
     */
    fun initTitle() {
       val tv_title_center = findViewById<TextView>(R.id.tv_title_center)
        tv_title_center.text = "设置"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))

        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
             this.finish()
        }
    }

    /**
     * Dispatches by view id. A null view gives a null id, which matches no branch, so nothing
     * happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.add_address_tv ->
                DeliveryAddressActivity.startActivity(this)

            R.id.account_tv ->
                AccountAndSecurityActivity.startActivity(this)

            R.id.privacy ->
                PrivacyActivity.startActivity(this)

            R.id.notification_tv ->
                NotificationSettingActivity.startActivity(this)

            // `common_tv` has a listener, but this branch is empty, so tapping it does nothing.
            R.id.common_tv -> {
            }

            R.id.help_tv ->
                HelpAndCustomerServiceActivity.startActivity(this)

            // Follows the same pattern as About, but reads key "htmlPrivacy" instead.
            R.id.privacyLayout -> {
                var intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(
                    "ALIPAY_URL",
                    if (SpUtil.find("htmlPrivacy")) BaseApplication.context.getSharedPreferences(
                        "GirlInSp",
                        Context.MODE_PRIVATE
                    ).getString("htmlPrivacy", "") else ""
                )
                startActivity(intent)
            }
            R.id.quite_login -> quiteLogin()
        }
    }

    /**
     * Sends the logout request with the user id held in `Flag.USER_ID`. The request runs on the IO
     * scheduler, and its result is handled on the main thread.
     */
    private fun quiteLogin() {

        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).loginOut(mapOf("userId" to Flag.USER_ID)).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : APIResponse<String>(this@UserSettingActivity) {
            override fun success(data: String?) {
                // Push is stopped and stored preferences are cleared before the new screen starts.
                // `CLEAR_TASK` together with `NEW_TASK` makes `RegisterActivity` the root of a new
                // task, with every earlier screen removed from the back stack.
                JPushInterface.stopPush(App.context)
                SpUtil.clear()
                val intent = Intent(this@UserSettingActivity, RegisterActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()

            }

            // This handler is empty. When logout fails, the user stays on this screen and no
            // message is shown.
            override fun failure(errorMsg: String?) {


            }
        })

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // When `activity` is null, the `?.` call skips `startActivity`, so no screen opens.
            val intent = Intent(activity, UserSettingActivity().javaClass)
            activity?.startActivity(intent)
        }
    }
}
