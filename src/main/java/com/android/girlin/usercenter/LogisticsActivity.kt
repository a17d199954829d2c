/*
 * A logistics screen that only sets up its title bar: it stores the app bar and title views, sets
 * the title text, closes on the left icon, and passes the bar to initHeader.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R

class LogisticsActivity : CommonBaseActivity(R.layout.logistics_activity) {
    /**
     * Both lateinit views are assigned in initView, and reading them before that throws.
     */
    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView

    companion object {
        @JvmStatic fun startActivity(activity: Context?) {
            val intent = Intent(activity, LogisticsActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        userCenterAppBar = findViewById<LinearLayout>(R.id.userCenterAppBar)
        tv_title_center = findViewById<TextView>(R.id.tv_title_center)
        tv_title_center.text = "物流"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
    }
}
