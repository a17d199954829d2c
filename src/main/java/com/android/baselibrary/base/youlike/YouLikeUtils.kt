/*
 * Fetches a page of recommended goods for the current user and passes the list to a
 * caller-supplied callback. It can also send a request to add a goods id to the user's collection.
 * The fetch runs on the RxJava IO scheduler and reports back on the Android main thread, so
 * callbacks may touch views directly.
 */
package com.android.baselibrary.base.youlike

import android.content.Context
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YouLikeUtils {
    companion object {

        /**
         * 猜你喜欢
         */
        fun initLoveGoodsList(context: Context, youLikeCallback: YouLikeCallback, pageNo: Int = 1) {
            // The request pairs pageNo, which defaults to the first page, with Flag.USER_ID as it
            // stands at call time.
            APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
                .LoveGoodsByUserId(mapOf("pageNo" to pageNo, "userId" to Flag.USER_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<List<LoveGoodsBean>>(context, false) {
                    override fun success(data: List<LoveGoodsBean>?) {
                        youLikeCallback.youLikeCallBack(data)
                    }


                    // The callback gets null on failure, and success may also pass null, so
                    // callers cannot tell an error from an empty answer by the value alone.
                    override fun failure(errorMsg: String?) {
                        if (errorMsg != null) {
                            shortToast(errorMsg, context)
                        }
                        youLikeCallback.youLikeCallBack(null)
                    }
                })
        }

        //添加收藏
        fun insertCollect(context: Context, position: Int, id: String) {
            // Only the request is sent; the string the callback returns is not passed on to the
            // caller.
            BaseRequestApi.InsertCollect(context, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                }
            })
        }
    }
}
