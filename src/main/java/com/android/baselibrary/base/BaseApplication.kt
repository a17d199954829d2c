/*
 * Application base that stores itself as a static context in onCreate, then creates and registers
 * the WeChat API object; the companion getters hand both out and throw if used before onCreate.
 * init() is not called here, so image preview and crash reporting start only when it is invoked.
 */
package com.android.baselibrary.base

import android.app.Application
import android.content.Context
import com.android.baselibrary.picture.GirlInImageLoader
import com.previewlibrary.ZoomMediaLoader
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class BaseApplication : Application() {
    companion object {
        private var mContext: Context? = null
        private var mWxApi : IWXAPI? = null
        fun getContext(): Context {
            return mContext!!
        }
        fun getWxApi() : IWXAPI{
            return mWxApi!!
        }
        /**
         * JvmName gives the Java getters the names ctx and wx; without it they would both compile
         * to getContext()/getWxApi() and clash with the functions above.
         */
        @get:JvmName("ctx") val context get() = getContext()
        @get:JvmName("wx") val wxApi get() = getWxApi()
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        registToWX()
    }

    fun init(){
        ZoomMediaLoader.getInstance().init(GirlInImageLoader())
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
    }
    fun registToWX() {
        val APP_ID = "YOUR_WECHAT_APP_ID"
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, false)
        mWxApi?.registerApp(APP_ID)
    }
}
