/*
 * Three helpers each build a parameter map and call an AppAPI endpoint through the Retrofit
 * client. The request runs on the IO scheduler and results arrive on the main thread. A non-null
 * body goes to the matching MyRatingCallBack method; a null body shows a "no data" toast. Two
 * helpers fetch paged rating lists of 15 items for Flag.USER_ID, and the third changes an
 * evaluation's public flag. On failure each shows the server message if it is non-empty, or a
 * generic error toast otherwise.
 */
package com.android.girlin

import android.content.Context
import com.android.baselibrary.bean.TobeRatingBeanEdit
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.bean.GoodsEvaluateBean
import com.android.girlin.usercenter.bean.RateBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyRatingUtils {
    companion object {
        /**
         * For example, pageNo = 2 sends {userId: Flag.USER_ID, pageNo: 2, pageSize: 15}.
         */
        fun UnRate(context: Context, myRatingCallBack: MyRatingCallBack, pageNo: Int = 1) {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["userId"] = Flag.USER_ID
            map["pageNo"] = pageNo
            map["pageSize"] = 15

            // subscribeOn keeps the network call off the main thread; observeOn brings the
            // callbacks back so they can show toasts and update views.
            APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .UnRatingInter(map)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object : APIResponse<RateBean>(context, false) {
                    // On a null body the callback is never called, so the caller gets no signal
                    // apart from the toast.
                    override fun success(data: RateBean?) {
                        if (data == null) {
                            shortToast("没有数据", context)
                        } else {
                            //显示内容
                            myRatingCallBack.unRateCallBack(data)
                        }
                    }

                    // A null message and an empty one both lead to the same generic toast.
                    override fun failure(errorMsg: String?) {
                        if (errorMsg == null || errorMsg.isEmpty()) {
                            shortToast("出错了", context)
                        } else {
                            shortToast(errorMsg, context)
                        }

                    }
                })
        }

        /**
         * Works like UnRate, but the user id goes under "createUser" instead of "userId" and the
         * result goes to callBack.
         */
        fun toBeRatingInter(
            context: Context,
            myRatingCallBack: MyRatingCallBack,
            pageNo: Int = 1
        ) {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["createUser"] = Flag.USER_ID
            map["pageNo"] = pageNo
            map["pageSize"] = 15
            APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .toBeRatingInter(map)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object : APIResponse<TobeRatingBeanEdit>(context, false) {
                    // Same null handling as UnRate: only a non-null body reaches callBack.
                    override fun success(data: TobeRatingBeanEdit?) {
                        if (data == null) {
                            shortToast("没有数据", context)
                        } else {
                            //显示内容
                            myRatingCallBack.callBack(data)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        if (errorMsg == null || errorMsg.isEmpty()) {
                            shortToast("出错了", context)
                        } else {
                            shortToast(errorMsg, context)
                        }

                    }

                })

        }



        /**
         * Sends only the evaluation id and the new isPublic value to insertGoodsEvaluate; no user
         * id is added.
         */
        fun isOpenOrClose(context: Context,myRatingCallBack: MyRatingCallBack,id:String,isPublic:Boolean){
            val map : MutableMap<String,Any> = mutableMapOf()
            map["id"] = id
            map["isPublic"] = isPublic

            APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .insertGoodsEvaluate(map)

                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object:APIResponse<GoodsEvaluateBean>(context,false){
                    // isOpenCallBack passes no data; it only reports that a non-null response came
                    // back.
                    override fun success(data: GoodsEvaluateBean?) {
                        if (data != null){
                            myRatingCallBack.isOpenCallBack()
                        }else{
                            shortToast("没有数据",context)
                        }
                    }

                    // Error handling is the same as in the two list requests.
                    override fun failure(errorMsg: String?) {
                        if (errorMsg == null || errorMsg.isEmpty()) {
                            shortToast("出错了", context)
                        } else {
                            shortToast(errorMsg, context)
                        }
                    }

                })


        }
    }
}
