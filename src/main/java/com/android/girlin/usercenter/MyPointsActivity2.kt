/*
 * Shows the user's daily sign-in and points screen. initView wires the web-link buttons, the
 * details link, the sign-notice switch and a horizontal list of sign days, and initData loads the
 * sign data and the user profile. getUserSign fills the streak text, background image,
 * exchange-rate labels and the adapter. Tapping the entry for the current weekday calls
 * insertUserSign, which on success reloads the sign data and shows a dialog with the returned days
 * and points. Every request subscribes on the io scheduler and handles its result on the main
 * thread.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.User
import com.android.baselibrary.bean.UserSignBean
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.IntegralExchange
import com.android.girlin.bean.Sign
import com.android.girlin.bean.SignBean
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.adapter.MyPointsAdapter2

import coil.load

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_new_points.*

class MyPointsActivity2 : CommonBaseActivity(R.layout.activity_my_new_points) {

    // Consecutive sign-in count from the latest getUserSign response; stays 0 until a response
    // with data arrives.
    private var days: Int = 0

    // Assigned only in initRv; getUserSign's success handler calls setDatas on it, so initRv must
    // have run before that response is handled or an UninitializedPropertyAccessException is
    // thrown.
    lateinit var myPointsAdapter: MyPointsAdapter2
    lateinit var userCenterAppBar : LinearLayout


    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, MyPointsActivity2()::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        setBarTextModal(this, false)

        // The text and the icon open the same WebViewActivity page, using the URL stored in SpUtil
        // under htmlSign, or an empty string when none is stored.
        pointsHtmlSign.setOnClickListener {
            val intent = Intent(this@MyPointsActivity2, WebViewActivity::class.java)
            intent.putExtra("ALIPAY_URL", SpUtil[BaseApplication.context,"htmlSign",""])
            startActivity(intent)
        }

        pointsHtmlSignIv.setOnClickListener {
            val intent = Intent(this@MyPointsActivity2, WebViewActivity::class.java)
            intent.putExtra("ALIPAY_URL", SpUtil[BaseApplication.context,"htmlSign",""])
            startActivity(intent)
        }

        // Same pattern as the sign links, but reads the URL stored under htmlGirlinIntegral.
        pointsHtmlGirlinIntegral.setOnClickListener {
            val intent = Intent(this@MyPointsActivity2, WebViewActivity::class.java)
            intent.putExtra("ALIPAY_URL", SpUtil[BaseApplication.context,"htmlGirlinIntegral",""])
            startActivity(intent)
        }

        // 跳转明细界面
        pointsDetails.setOnClickListener { PointsActivity.startActivity(this) }

        // Sends the opposite of the switch's current isChecked() value as isSignNotice, together
        // with the user id.
        pointsSbTip.setClickListener {
            upUserData(mapOf("id" to Flag.USER_ID,
                            "isSignNotice" to !pointsSbTip.isChecked()))
        }

        initRv()

    }

    // Posts the given fields to updateUserById; success shows a fixed toast and ignores the
    // returned Int, while failure shows a toast only when an error message is present.
    private fun upUserData(map: Map<String, @JvmSuppressWildcards Any>) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .updateUserById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<Int>(this) {
                    override fun success(data: Int?) { "设置成功".shortToast(this@MyPointsActivity2) }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { it.shortToast(this@MyPointsActivity2) }
                    }
                })
    }

    // Sets the notice switch from the stored signNotice flag; a null user shows a parse-failure
    // toast instead.
    private fun getUserInfo() {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .userInfo(mapOf("userId" to Flag.USER_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<User>(this) {
                    override fun success(data: User?) {
                        if (data != null) {
                            pointsSbTip.isChecked = data.signNotice
                        } else {
                            "数据解析失败".shortToast(context)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { it.shortToast(context) }
                    }
                })
    }

    private fun initRv() {

        // Horizontal, non-reversed list, so the sign days scroll sideways.
        pointsSingRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Starts empty and is filled later when getUserSign succeeds.
        myPointsAdapter = MyPointsAdapter2(this, ArrayList())
        pointsSingRv.apply { adapter = myPointsAdapter }

        myPointsAdapter.setOnItemClickListener(object : ItemClickListener<Sign> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: Sign?, position: Int) {
                // only today's entry can be signed
                val week: String = TimeUtil.getWeek()
                // An item counts as today when the string from TimeUtil.getWeek contains the
                // item's week text; a null item or any other day does nothing.
                val isToday: Boolean = mData != null && week.contains(mData.week)
                if (isToday) {
                    insertUserSign()
                }
            }
        })
    }

    // Both requests are asynchronous, so their responses can be handled in either order.
    override fun initData() {
        getUserSign(true)
        getUserInfo()

    }

    // Fills the dialog's two labels by string concatenation, so 7 and 20 show as 7天 and 20积分; a
    // null argument is rendered as the text null.
    private fun showDialog(days: Int?, integral: Int?) {
        MaterialDialog(this)
                .customView(R.layout.dialog_my_points, noVerticalPadding = true)
                .also { dialog ->
                    dialog.findViewById<ImageView>(R.id.icon_cancel).setOnClickListener { dialog.dismiss() }

                    dialog.findViewById<TextView>(R.id.dialogSingDay).text = days.toString() + "天"
                    dialog.findViewById<TextView>(R.id.dialogSingPoints).text = integral.toString() + "积分"
                }.apply { show() }
                .view.setBackgroundResource(R.color.transparent)
    }

    // 用户签到
    private fun insertUserSign() {

        // The server identifies who is signing in by the createUser key, not userId.
        val map = mutableMapOf<String, @JvmSuppressWildcards Any>()
        map["createUser"] = Flag.USER_ID

        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .insertUserSign(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<UserSignBean>(this, false) {
                    override fun success(data: UserSignBean?) {
                        // Reloads the list, passing false where initData passes true, and then
                        // shows the dialog with the days and points returned by the sign-in call.
                        getUserSign(false)
                        showDialog(data?.days, data?.integral)
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { it.shortToast(context) }
                    }
                })
    }

    //获取用户签到信息
    private fun getUserSign(isShow: Boolean) {

        val map = mutableMapOf<String, @JvmSuppressWildcards Any>()
        map["userId"] = Flag.USER_ID

        // Reads through AppAPI, while the update and sign-in calls use BaseApi.
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .getUserSign(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<SignBean>(this, isShow) {
                    override fun success(data: SignBean?) {
                        if (data != null) {
                            days = data.days
                            // For example, days = 5 gives 连续签到5天，惊喜无穷.
                            pointsSingDays.text = "连续签到" + days + "天，惊喜无穷"

                            val integralExchange: IntegralExchange? = data.integralExchange
                            if (integralExchange != null) {

                                // The picture path goes through CoilUtil.checkImgUri and the
                                // activity's imgLoader; a failed load shows R.mipmap.test_girl.
                                pointsBgImg.load(CoilUtil.checkImgUri(integralExchange.pic), imgLoader) {
                                    crossfade(true)
                                    error(R.mipmap.test_girl)
                                }
                                // Both labels show the exchange label as is; for example, a label
                                // of 0.01 gives 1积分 = 0.01元.
                                pointsYuan.text = "  = ${integralExchange.label}元"
                                pointsSingYuan.text = "1积分 = ${integralExchange.label}元"
                            }
                            // The adapter is only replaced when a sign list is present; otherwise
                            // it keeps its earlier items. Null data updates nothing and shows no
                            // toast.
                            if (data.sign != null) {
                                myPointsAdapter.setDatas(data.sign)
                            }
                        }

                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg?.let { it.shortToast(context) }
                    }
                })
    }
}
