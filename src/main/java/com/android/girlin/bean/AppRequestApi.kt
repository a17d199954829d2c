/*
 * Starts an Alipay payment for the given order ids. It posts ids, a fixed localIP and type
 * "alipay" to ordersPays on an IO thread, then on the main thread opens WebViewActivity with the
 * returned payData under the key "ALIPAY_URL".
 */
package com.android.girlin.bean

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.ALIPay
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.girlin.shop.activity.WebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object  AppRequestApi {
    fun ordersPay(context: Context,ids:String?) {
       var map = mutableMapOf<String, Any>()
        // A null ids is sent as the text "null", because toString is called on the nullable value.
        map["ids"] = ids.toString()
        map["localIP"] = "192.168.12.1"
        map["type"] = "alipay"
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).ordersPays(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<ALIPay>(context,false) {
                // Runs on the main thread because of observeOn, so starting an activity here is
                // allowed. A null data puts a null ALIPAY_URL into the bundle.
                override fun success(data: ALIPay?) {
                    val intent = Intent(context,WebViewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("ALIPAY_URL",data?.payData)
                    intent.putExtras(bundle)
                    context.startActivity(intent)

                }

                override fun failure(errorMsg: String?) {
                }
            })
    }

}
