/*
 * Shows the splash screen, fetches a set of page addresses from the server and caches them in
 * SpUtil, then either shows the privacy consent dialog or moves on. Both the success and failure
 * callbacks call isShow, so a network error never leaves the user stuck here. The dialog's two
 * highlighted titles open WebViewActivity with addresses cached by that fetch. Accepting records
 * consent and starts push setup, refusing exits the app, and toLogin routes to the main or
 * register screen after a delay.
 */
package com.android.girlin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.jiguang.api.utils.JCollectionAuth

import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.AppManager
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.SpUtil
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.HtmlBean
import com.android.girlin.register.RegisterActivity
import com.android.girlin.shop.activity.WebViewActivity
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)
    QMUIStatusBarHelper.translucent(this)
    // Everything after this point is driven by the request's callbacks.
    requestData()
  }

  private fun showPrDialog() {
    val mDialog = BaseDialog(BaseDialog.OnViewBindLisenter { view, dialog ->
      val spTouch = view.findViewById<QMUISpanTouchFixTextView>(R.id.tvcon)
      spTouch.setMovementMethodDefault()
      spTouch.setNeedForceEventToParent(true)
      spTouch.highlightColor =resources.getColor(R.color.splash_bg)
      val sp = SpannableString(spTouch.text.toString())
      // Type "1" opens the user agreement and type "2" opens the privacy policy.
      sp.userSp("《用户协议》", "1")
      sp.userSp("《隐私政策》","2")
      spTouch.text =sp
      view.findViewById<TextView>(R.id.cancel).setOnClickListener {
        // Refusing turns off collection auth before the app exits with code 0, so push setup is
        // never started.
        JCollectionAuth.setAuth(this,false)
        AppManager.getInstance().appExit(0)
      }
      view.findViewById<TextView>(R.id.ok).setOnClickListener {
        // Consent is saved before push setup, so on later launches isShow skips the dialog.
        SpUtil.put("USER_PRIVACY", true)
        App.instance.initJpush()
        dialog.dismiss()
        toLogin()
      }
    })
    mDialog.setFragmentManager(supportFragmentManager)
      .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
      .setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT)
      .setDialogView(R.layout.girl_privacy_dialog_layout)
      .setCanceledOnTouchOutside(false)
      .setKeyType(true)
      .show()

  }
  private fun isShow(){
    // Only the dialog's OK button sets this key to true, so the dialog appears on every launch
    // until it is accepted once.
    val isShow = SpUtil.get("USER_PRIVACY", false)
    if (isShow){
      toLogin()
    }else{
      showPrDialog()
    }
  }
  private fun requestData(){
    APIClient.instance.instanceRetrofit(AppAPI::class.java)
      .getHtmlInfo()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : APIResponse<HtmlBean?>(this, false) {
        override fun success(data: HtmlBean?) {
          if (data != null) {
            SpUtil.put("htmlAboutUs", CoilUtil.checkImgUri(data.htmlAboutUs))
            SpUtil.put("htmlVip", CoilUtil.checkImgUri(data.htmlVip))
            SpUtil.put("htmlReturnsPolicy", CoilUtil.checkImgUri(data.htmlReturnsPolicy))
            SpUtil.put("htmlGirlinIntegral", CoilUtil.checkImgUri(data.htmlGirlinIntegral))
            SpUtil.put("htmlPrivacy", CoilUtil.checkImgUri(data.htmlPrivacy))
            SpUtil.put("htmlUserAgreement", CoilUtil.checkImgUri(data.htmlUserAgreement))
            SpUtil.put("htmlSign", CoilUtil.checkImgUri(data.htmlSign))
            SpUtil.put("htmlService", CoilUtil.checkImgUri(data.htmlService))
            // Unlike the address values above, this flag is saved without passing through
            // checkImgUri.
            SpUtil.put("SHOW_GIRL", data.isShowGirlTitle)
          }
          // This also runs when data is null, so consent or login still follows.
          isShow()
        }
        override fun failure(errorMsg: String?) {
          isShow()
        }
      })
  }
  //用户协议和隐私协议的点击事件
  private fun SpannableString.userSp(highight: String,type:String) {
    val str = this
    var startIndex = 0
    while (true) {
      // The search begins at startIndex, so every occurrence gets its own span, not just the
      // first.
      startIndex = str.indexOf(highight, startIndex)
      if (startIndex <= -1) {
        break
      } else {
        val endIndex = startIndex + highight.length
        str.setSpan(object : QMUITouchableSpan(resources.getColor(R.color.splash_bg),
          resources.getColor(R.color.splash_bg),
          resources.getColor(R.color.white),
          resources.getColor(R.color.white)) {
          override fun onSpanClick(widget: View) {
            // The user agreement address is the default, and only type "2" switches it to the
            // privacy address. If the fetch never saved a value, the default "" is sent.
            var webUrl :String?=SpUtil.get("htmlUserAgreement", "") as String?
            when(type){
              "2"->webUrl = SpUtil.get("htmlPrivacy", "") as String?
            }
            val intent = Intent(this@SplashActivity, WebViewActivity::class.java)
            intent.putExtra("ALIPAY_URL", webUrl)
            startActivity(intent)
          }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Moving past the current match stops indexOf from finding the same occurrence again,
        // which would loop forever.
        startIndex = endIndex
      }
    }
  }

  /**
   * 跳转
   */
  fun toLogin() {
    // The rest runs one second later on the main thread, so the splash stays for a second without
    // blocking it.
    Handler(mainLooper).postDelayed({
    val uId = SpUtil.get("SP_USER_ID", "") as String?
    val isAutoLogin = SpUtil.get("USER_ISAUTOLOGIN", true)
    // Auto-login needs a non-empty saved user id, and the flag counts as on when it has never been
    // saved.
    if (!TextUtils.isEmpty(uId) && isAutoLogin) {
      Flag.setIsLogin(true)
      MainActivity.startActivity1(this,0)
    } else {
      Flag.setIsLogin(false)
      startActivity(Intent(this, RegisterActivity::class.java))
    }
    // Finishing removes the splash, so pressing back does not return to it.
    finish()
    }, 1000)
  }
}
