/*
 * Fetches the address list for the user id held in Flag.USER_ID and hands it to an
 * AddressCallBack. The request is built through APIClient, runs on the io scheduler and is
 * observed on the main thread, so the callback and any toast run on the UI thread.
 */
package com.android.baselibrary.manager

import android.content.Context
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressUtils {

    companion object {
        fun getAddressData(context: Context, addressCallBack: AddressCallBack) {
            APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .userAddressList(mapOf("userId" to Flag.USER_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<List<UserAddressList>>(context, false) {
                    // data can be null when the server reports code 200 without data.
                    override fun success(data: List<UserAddressList>?) {
                        addressCallBack.addressCallBack(data)
                    }

                    override fun failure(errorMsg: String?) {
                        // A null error message falls back to a fixed toast text.
                        errorMsg?.let {
                            it.shortToast(context)
                        } ?: kotlin.run {
                            "出错了".shortToast(context)
                        }
                    }
                })
        }
    }


}
