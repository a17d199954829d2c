/*
 * Shows the doorstep pickup screen: it binds the header, sets the title and the status bar text
 * mode, and makes the underlined customer service label open a web page whose address is read from
 * shared preferences. The presenter comes from createP and the layout from getLayoutID.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.shop.activity.WebViewActivity
import com.android.girlin.usercenter.presenter.CollectGoodsPresenter
import kotlin.jvm.JvmStatic

/**
 * 我的主页-上门取件
 */
class CollectGoodsActivity : BaseActivity<CollectGoodsPresenter>(), View.OnClickListener {

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tvTitleCenter: TextView
    lateinit var sendShop: LinearLayout

    companion object {

        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, CollectGoodsActivity().javaClass)
            // The activity starts only when a non-null context is passed; with null the call does
            // nothing.
            activity?.startActivity(intent)
        }
    }

    override fun createP(): CollectGoodsPresenter {
        return CollectGoodsPresenter()
    }


    override fun initView() {
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        tvTitleCenter = findViewById(R.id.tv_title_center)
        tvTitleCenter.text = "上门取件"
        sendShop = findViewById(R.id.sendShop)

        // 联系客服
        findViewById<TextView>(R.id.userService).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
        findViewById<TextView>(R.id.userService).paint.isAntiAlias = true//抗锯齿
        findViewById<TextView>(R.id.userService).setOnClickListener {
            // The service URL is read from the GirlInSp preferences only when SpUtil.find reports
            // the htmlService key; otherwise it stays empty.
            val util: SharedPreferences = BaseApplication.getContext().getSharedPreferences(
                    "GirlInSp", Context.MODE_PRIVATE)
            var htmlService = ""
            if (SpUtil.find("htmlService")) {
                htmlService = util.getString("htmlService", "") as String
            }
            // An empty URL, from a missing key or a stored blank value, means the tap does
            // nothing; a non-empty one is handed to WebViewActivity under the ALIPAY_URL extra.
            if (htmlService.length > 0) {
                var intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("ALIPAY_URL", htmlService)
                startActivity(intent)
            }
        }

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.sendShop -> {
            }
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_collect_goods
    }

    override fun recycle() {
    }
}
