/*
 * Shows a web page whose address comes from the "ALIPAY_URL" intent extra, under the common header
 * with a back arrow. initView must run before initData, because initData loads into the webView
 * field that initView assigns. The page's own title replaces the header text.
 */
package com.android.girlin.shop.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R

/**
 * 网页：协议、隐私、积分规则和支付宝支付页，地址在 ALIPAY_URL 中
 */
class WebViewActivity : CommonBaseActivity(R.layout.activity_web_view) {
    private lateinit var webView: WebView

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes links the page follows load inside this view instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                findViewById<TextView>(R.id.tv_title_center).text = title
            }
        }
    }

    override fun initData() {
        webView.loadUrl(intent.getStringExtra("ALIPAY_URL") ?: "")
    }

    override fun onBackPressed() {
        // Back steps through the page history first, and the screen closes only when no earlier
        // page is left.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
