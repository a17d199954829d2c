/*
 * Holds the running Application as a static instance and context, then starts JPush. Data
 * collection stays off unless a stored privacy flag says the user agreed. initJpush turns
 * collection on afterwards.
 */
package com.android.girlin

import android.content.Context
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.utils.SpUtil

class App : BaseApplication() {

    companion object {
        lateinit var instance: App
        private var mContext: Context? = null
        /**
         * mContext is only set in onCreate, so reading context earlier throws a
         * NullPointerException.
         */
        @get:JvmName("ctx") val context: Context get() = mContext!!
        fun getContext() = context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        instance = this
        // JPush collection stays disabled until the user has accepted the privacy terms
        val sharedPreferences =
            BaseApplication.context.getSharedPreferences("GirlInSp", 0)
        var privacyAgreed = false
        // If SpUtil.find returns false, privacyAgreed stays false and collection is switched off.
        if (SpUtil.find("USER_PRIVACY")) {
            privacyAgreed = sharedPreferences.getBoolean("USER_PRIVACY", privacyAgreed)
        }
        if (!privacyAgreed) {
            JCollectionAuth.setAuth(this, false)
        }
        JPushInterface.init(this);
    }

    fun initJpush() {
        JCollectionAuth.setAuth(this, true)
        init()
    }

}
