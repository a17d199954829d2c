/*
 * Shows the password-change screen with two option rows, by verification code or by old password,
 * each with a right arrow drawn at its end. Only the header and arrows are set up here, and
 * initData does nothing.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.girlin.R

/**
 * 修改密码
 */
class ModifyPasswordActivity : CommonBaseActivity(R.layout.activity_modify_pwd) {

    companion object{
        @JvmStatic
        fun startActivity(activity: Context){
            activity.startActivity(Intent(activity,ModifyPasswordActivity().javaClass))
        }
    }

    lateinit var verificationCodeTv : TextView // 通过验证码修改密码
    lateinit var originPassWordTv : TextView // 通过原密码修改密码

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        verificationCodeTv = findViewById(R.id.verificationCodeTv)
        retImg(verificationCodeTv, R.mipmap.right_arrow_icon,34)
        originPassWordTv = findViewById(R.id.originPassWordTv)
        retImg(originPassWordTv, R.mipmap.right_arrow_icon,34)
    }

    override fun initData() {

    }
    /**
     * setCompoundDrawables uses the drawable's own bounds, so setBounds must come first, or the
     * arrow has zero size. Here it becomes a 34-pixel square on the right side.
     */
    private fun retImg(textView: TextView, resource_id: Int, size: Int) {
        var drawable: Drawable = resources.getDrawable(resource_id)
        drawable.setBounds(0, 0, size, size)
        textView.setCompoundDrawables(null, null, drawable, null)
    }

}
