/*
 * A settings screen that only sets up its title bar: it shows a fixed title, passes the app bar
 * layout to initHeader, calls setBarTextModal with true, and closes when the left title icon is
 * tapped, while initData does nothing.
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

class  GeneralSettingsActivity: CommonBaseActivity(R.layout.activity_general_settings) {

    companion object {
        /**
         * A null context launches nothing, because the safe call skips startActivity and the
         * intent is dropped.
         */
        @JvmStatic fun startActivity(activity: Context?) {
            val intent = Intent(activity, GeneralSettingsActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initData() { }

    override fun initView() {
        initTitle()
    }

    /**
     * 标题部分
     */
    fun initTitle(){
        findViewById<TextView>(R.id.tv_title_center).text = "通用设置"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener{
            finish()
        }
    }
}
