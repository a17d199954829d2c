/*
 * Static helpers that send goods requests for cart add/edit, goods details, browsing records and
 * SKU subscription, plus collect and uncollect. Each request builds a parameter map, gets the
 * BaseApi service from APIClient and subscribes with an APIResponse. Work runs on the RxJava io
 * scheduler and results are observed on the Android main thread, so success and failure handlers
 * can show toasts and update the UI. Results go back to the caller through GoodsDialogCallBack,
 * ShowGoodsDetails or CollectCallBack, or as an EventBus post. The collect methods hand off to
 * BaseRequestApi and only adapt its callback.
 */
package com.android.baselibrary.base.addcart

import android.content.Context

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.AddCateBean
import com.android.baselibrary.bean.AddGoodsCart
import com.android.baselibrary.bean.Bean
import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.GoodsDetailsBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.ShowGoodsDetails
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.bean.InsertBrowerBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import kotlin.jvm.JvmStatic

class AddCartUtils {
    companion object {

        /**
         * 添加加入购物车
         * [activity] 一般来说是当前的activity
         * [addCateBean] 添加加入购物车的bean
         * [goodsDialogCallBack] 加入购物车需要更新页面的
         */
        @JvmStatic
        fun addCart(activity: Context, addCateBean: AddCateBean, goodsDialogCallBack: GoodsDialogCallBack?) {
            // Values are nullable, so any null field in AddCateBean is put into the map as null
            // rather than skipped.
            val map = mutableMapOf<String, Any?>()
            map["id"] = addCateBean.id
            map["goodsId"] = addCateBean.goodsId
            map["createUser"] = addCateBean.createUser
            map["goodsDetailId"] = addCateBean.goodsDetailId
            map["goodsContent"] = addCateBean.goodsContent
            map["cover"] = addCateBean.cover
            map["rentStartTime"] = addCateBean.rentStartTime
            map["rentEndTime"] = addCateBean.rentEndTime
            map["num"] = addCateBean.num
            map["goodsDetailPrice"] = addCateBean.goodsDetailPrice
            map["startRentDays"] = addCateBean.startRentDays
            // Because of observeOn(mainThread), success and failure run on the UI thread, which
            // the toasts and callback below need.
            APIClient.getInstance().instanceRetrofit(BaseApi::class.java).addGoodsCart(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<AddGoodsCart>(activity, false) {
                        override fun success(data: AddGoodsCart?) {
                            // A null or empty id means a new cart entry and shows the "added"
                            // toast; any other id, for example "12", is treated as an edit of an
                            // existing entry.
                            if (addCateBean.id.isNullOrEmpty()) {
                                "添加成功".shortToast(context, 0)
                            } else {
                                "修改成功".shortToast(context, 0)
                            }
                            // Hands the chosen colour, size, price and SKU picture back so the
                            // page can show the selection; nothing happens when the callback is
                            // null.
                            goodsDialogCallBack?.showColorAndSize(addCateBean.selectColor, addCateBean.selectSize
                                    , addCateBean.goodsDetailPrice, addCateBean.skuPic)
                        }

                        override fun failure(errorMsg: String?) {
                            // A null error message shows no toast.
                            errorMsg?.let { it.shortToast(activity) }

                        }

                    })
        }


        /**
         * 获取商品详情
         * [context] Activity
         * [goodsId] 商品id
         * [isShow] 是否显示弹框
         * [showGoodsDetails] 需要获取数据的回调
         */
        fun goodsDetails(context: Context, userId: String, goodsId: String, showGoodsDetails: ShowGoodsDetails
                         , isShow: Boolean = false) {
            // The goods id is sent under the key "id", not "goodsId".
            val map = mutableMapOf<String, Any>()
            map["userId"] = userId
            map["id"] = goodsId
            APIClient.getInstance().instanceRetrofit(BaseApi::class.java).goodsDetailsById(map)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(object : APIResponse<GoodsDetailsBean>(context, isShow) {
                          override fun success(data: GoodsDetailsBean?) {
                              showGoodsDetails.onGoodsDetails(data)

                          }

                          override fun failure(errorMsg: String?) {
                              errorMsg?.let { it.shortToast(context) }

                              // error() runs even when errorMsg is null, so the caller is told of
                              // every failure, whether or not a toast was shown.
                              showGoodsDetails.error()


                          }

                      })
        }

        /**
         * 足迹
         * [context] Activity
         * [goodsId] 商品id
         */
        fun goodsFoot(context: Context, goodsId: String) {


            val map = mutableMapOf<String, Any>()
            // Flag.USER_ID is read at call time, so it must be set before this is called.
            map["createUser"] = Flag.USER_ID
            map["goodsId"] = goodsId
            APIClient.getInstance().instanceRetrofit(BaseApi::class.java).foodFoot(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<InsertBrowerBean>(context, false) {
                        override fun success(data: InsertBrowerBean?) {
                            val bean = EventBusBean()
                            // Posts the same "skuSubscribe" tag as skuSubscribe, so subscribers
                            // refresh the same way after either request.
                            bean.bean = "skuSubscribe"
                            EventBus.getDefault().post(bean)
                        }

                        override fun failure(errorMsg: String?) {
                            errorMsg?.let { it.shortToast(context) }

                        }

                    })
        }

        /**
         * 新增关注
         * [context] Activity
         * [goodsDetailId] sku 的id
         */
        fun skuSubscribe(context: Context, goodsDetailId: String) {
            val map = mutableMapOf<String, String>()
            map["createUser"] = Flag.USER_ID
            map["goodsDetailId"] = goodsDetailId
            APIClient.getInstance().instanceRetrofit(BaseApi::class.java).skuSubscribe(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : APIResponse<Bean>(context, false) {
                        override fun success(data: Bean?) {
                            val bean = EventBusBean()
                            bean.bean = "skuSubscribe"
                            EventBus.getDefault().post(bean)
                            "添加成功".shortToast(context, 0)
                        }

                        override fun failure(errorMsg: String?) {
                            // A null error message falls back to the generic error toast.
                            errorMsg?.let { it.shortToast(context, 0) } ?: "出错了".shortToast(context, 0)
                        }

                    })
        }

        /***
         * 加入收藏
         * [context] Activity
         * [goodsId] 商品id
         * [collectCallBack] 返回已经收藏的状态
         */
        fun collectGoods(context: Context, goodsId: String, collectCallBack: CollectCallBack) {
            val map = mutableMapOf<String, Any>()
            map["goodsId"] = goodsId
            map["createUser"] = Flag.USER_ID
            // Only goodsId and context are forwarded; the string from BaseRequestApi is passed to
            // insertCallBack so the caller can change its display.
            BaseRequestApi.InsertCollect(context, goodsId, object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    collectCallBack.insertCallBack(data)
                }
            })
        }

        /**
         * 取消收藏
         * [activity] Activity
         * [id] 收藏id
         * [collectCallBack] 取消成功后的回调
         */
        fun deleteCollectById(activity: Context, id: String, collectCallBack: CollectCallBack) {
            // id is the collection record id, not the goods id; the returned string is dropped
            // because deleteCallBack takes no argument.
            BaseRequestApi.DeleteCollect(activity, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    collectCallBack.deleteCallBack()
                }
            })
        }

    }

}
