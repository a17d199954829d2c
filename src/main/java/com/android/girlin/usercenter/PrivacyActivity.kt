/*
 * Privacy-settings screen where only the title bar is wired up: the title text, the immersive
 * header, dark status-bar text and a back arrow that finishes the activity. initData does nothing,
 * so the layout's other controls are left without handlers.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R

/**
 * 隐私设置
 */
class PrivacyActivity : CommonBaseActivity(R.layout.privacy_setting) {

    override fun initView() {
        initTitle()
    }

    fun initTitle(){
        findViewById<TextView>(R.id.tv_title_center).text = "隐私设置"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // A null context builds the intent but starts nothing.
            val intent = Intent(activity, PrivacyActivity().javaClass)
            activity?.startActivity(intent)
        }
    }
    
}
