/*
 * Shows the phone rebinding appeal screen. initView sets the title, passes the app bar to
 * initHeader, calls setBarTextModal and makes the left icon close the screen, while initData does
 * nothing.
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

class BindingChangeActivity : CommonBaseActivity(R.layout.binding_change) {
    override fun initView() {
        findViewById<TextView>(R.id.tv_title_center).text = "手机换绑申诉"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
    }

    override fun initData() {
    }

    companion object {
        /**
         * 启动当前Act
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            // Builds an explicit intent for this activity class and starts it from the given
            // context.
            val intent = Intent(activity, BindingChangeActivity().javaClass)
            activity?.startActivity(intent)
        }
    }
}
