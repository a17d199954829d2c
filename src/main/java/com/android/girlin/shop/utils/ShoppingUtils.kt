/*
 * Sends a delete-goods request for the given ids on an IO thread and handles the answer on the
 * main thread. On success it calls the listener's deleteGoods. On failure it shows a short toast
 * when there is a message. The function sits in a companion object, so callers need no instance.
 */
package com.android.girlin.shop.utils

import android.content.Context
import androidx.collection.ArrayMap
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.api.AppAPI
import com.android.girlin.shop.listener.OnItemGoodsClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShoppingUtils {
    companion object{
        /**
         * ids goes to the server as one string under the key "ids". Nothing here splits or checks
         * it.
         */
        fun deleteGoods(context: Context, ids: String, goodsListener: OnItemGoodsClickListener) {
            val map = ArrayMap<String, String?>()
            map["ids"] = ids
            APIClient.getInstance()
                .instanceRetrofit(AppAPI::class.java)
                .deleteGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<String>(context, false) {
                    override fun success(data: String?) {
                        // The response body is ignored. The listener's deleteGoods has an empty
                        // default body, so nothing happens unless the caller overrides it.
                        goodsListener.deleteGoods()
                    }

                    override fun failure(errorMsg: String?) {
                        errorMsg.let {
                            // A null or empty message is dropped without a word, so such a failure
                            // gives the user no feedback.
                            if (!errorMsg.isNullOrEmpty()) {
                                errorMsg.shortToast(context, 0)
                            }
                        }
                    }
                })
        }
    }
}
