/*
 * Wraps the app's shared network requests so a screen can fire one call and get a typed result
 * back through a small listener interface. The requests cover favorites, file upload, orders,
 * returns, addresses, follows, likes, notes, the user profile, the cart, dictionary lookups and
 * points. Every method builds its parameters and gets the BaseApi proxy from APIClient.instance.
 * It runs the request on the RxJava io scheduler and handles the outcome on the Android main
 * thread, inside an APIResponse subclass that overrides success and failure. Many requests read
 * the current user from Flag.USER_ID, or from Flag.createUser, at the moment of the call, so that
 * value has to be set before they run. Failures usually end in a toast, some methods also pass
 * them to a listener, and two broadcast plain string events on the default EventBus.
 */
package com.android.baselibrary.commonbase

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.BloggerFocusFansBeans
import com.android.baselibrary.bean.BloggerNoteList
import com.android.baselibrary.bean.CartListData
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.ReturnGoodsBean
import com.android.baselibrary.bean.ReturnGoodsBeanEditor
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.bean.SubmitBean
import com.android.baselibrary.bean.UpdatePraiseBean
import com.android.baselibrary.bean.User
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.FileUtils
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.shortToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * A singleton with no fields of its own, so each call is independent and its result reaches the
 * caller only through the listener passed in.
 */
object BaseRequestApi {

    /**
     * Receives the list of strings the upload endpoint returns, in the order the server sends
     * them.
     */
    interface UpdataFileCallBack {
        fun callBack(data: List<String>)
    }

    /**
     * Gives listeners an optional failure hook with an empty default body, so implementers
     * override it only if they need it. In this object only selfReturnGoods calls it.
     */
    interface BaseErrorInfo {
        fun errorInfo() {}
    }

    /**
     * callbackPolling gets the polling result. errorCallPolling keeps the inherited no-op default
     * and is called only when the request succeeds with a null body, not when the network call
     * fails.
     */
    interface CallbackPolling : BaseErrorInfo {
        fun callbackPolling(data: RollRequestBean)
        fun errorCallPolling() {}
    }

    /**
     * Shared by DeleteCollect and InsertCollect; both pass it the non-empty string the server
     * returned.
     */
    interface DeleteCollectByIdCallBack {
        fun callBack(data: String)
    }

    interface GoodsDetails : BaseErrorInfo {
        fun goodsDetails(data: RefundBean)
    }

    /**
     * This interface does not extend BaseErrorInfo; its own getErrorList hook is called from
     * getNoteList's failure branch.
     */
    interface GetNoteList {
        fun getNoteList(data: BloggerNoteList)
        fun getErrorList() {}
    }

    interface UserInfo : BaseErrorInfo {
        fun userInfo(user: User)
    }

    interface SelfReturnGoods : BaseErrorInfo {
        fun selfReturnGoods(returnGoodsBean: ReturnGoodsBean)
    }

    /**
     * getPhoneCode passes the server's non-empty string here, while cancelOrder always passes an
     * empty string and uses it only as a completion signal.
     */
    interface AppCallBack {
        fun callBack(data: String)
    }


    /**
     * A bare completion signal reused by updateFollow, updatePraise and readMsg, carrying no
     * result data.
     */
    interface UpdateFollowCallBack {
        fun callBack()
    }

    /**
     * orderCallBack receives the body even when it is null, so implementers must handle null.
     */
    interface MuOrderCallBack : BaseErrorInfo {
        fun orderCallBack(data: MyOrderBean?)
    }

    /**
     * callBack is also invoked with a null cart when the success body is null.
     */
    interface GoodsListCallBack : BaseErrorInfo {
        fun callBack(cartListData: CartListData?)
    }

    interface GetPublicDictInter : BaseErrorInfo {
        fun callBack(list: List<PublicDictBean>)
    }

    /**
     * The points value arrives nullable, exactly as the success handler got it.
     */
    interface GetUserIntegralInter : BaseErrorInfo {
        fun callBack(data: Int?)
    }

    /**
     * callBack receives the record page unchanged, including null.
     */
    interface ApplyRecordInter : BaseErrorInfo {
        fun callBack(data: ReturnGoodsBeanEditor?)
    }

    /**
     * Called after a successful address change, once the EventBus broadcast has already been
     * posted.
     */
    interface ModifyAddressInter : BaseErrorInfo {
        fun callBack()
    }

    /**
     * 删除收藏
     */
    fun DeleteCollect(context: Context, id: String, callBack: DeleteCollectByIdCallBack) {
        // Only the favorite record id is sent, under the key id; the user is not part of this
        // request.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).deleteCollectById(mapOf("id" to id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, false) {

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: String?) {
                    // This toast is shown on every success, even when the server returns an empty
                    // body and the callback below is skipped.
                    shortToast("取消收藏成功", context)
                    // TextUtils.isEmpty is true for both null and an empty string, so the !! on
                    // the next line cannot throw.
                    if (!TextUtils.isEmpty(data)) {
                        callBack.callBack(data!!)
                    }
                }
            })
    }

    /**
     * 添加收藏
     */
    fun InsertCollect(context: Context, id: String, callBack: DeleteCollectByIdCallBack) {
        APIClient
            .instance
            .instanceRetrofit(BaseApi::class.java)
            .insertCollect(mapOf("goodsId" to id, "createUser" to Flag.createUser))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, false) {

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: String?) {
                    // Here the toast sits inside the emptiness check, so an empty body produces
                    // neither a toast nor a callback.
                    if (!TextUtils.isEmpty(data)) {
                        shortToast("收藏成功", context)
                        callBack.callBack(data!!)
                    }
                }
            })
    }


    /**
     * 文件上传
     */
    fun updataFile(
        context: Context,
        strPath: List<Uri>,
        callBack: UpdataFileCallBack
    ) {
        // One multipart form gets one part per Uri, all under the same field name files. The
        // server therefore receives a repeated field in the same order as the input list.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (uri in strPath) {
            // Turns the content Uri into a filesystem path through FileUtils, and the File is
            // built from that path. OkHttp reads a file body only when the request is written, so
            // an unreadable path shows up during the network call rather than while this form is
            // being built.
            val trueFile = FileUtils.getImageAbsolutePath(context, uri)
            val file = File(trueFile)
            val requestFile = RequestBody.create(
                MediaType.parse("text/x-markdown; charset=utf-8"),
                file
            )
            builder.addFormDataPart(
                "files", file.name,
                requestFile
            )
        }
        // uploadImg takes the list of parts rather than the assembled body, so only the parts are
        // kept from the built form.
        val parts = builder.build().parts()
        val api = APIClient.instance.instanceRetrofit(BaseApi::class.java)
        api.uploadImg(parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<String>>(context) {
                override fun success(data: List<String>?) {
                    // The callback runs whenever the body is non-null, so an empty list is still
                    // delivered to the caller.
                    data?.run {
                        callBack?.run {
                            callBack.callBack(data)
                        }
                    }
                }

                // A failure only shows a toast; the UpdataFileCallBack has no error method and is
                // not called.
                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    /**
     * 文件上传
     */
    fun updataFile2(
        context: Context,
        strPath: List<String>,
        callBack: UpdataFileCallBack,
        isShow: Boolean
    ) {
        // Builds the same form as updataFile, but uses each path string directly as a File,
        // skipping Uri resolution.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (path in strPath) {
            val file = File(path)
            val requestFile = RequestBody.create(
                MediaType.parse("text/x-markdown; charset=utf-8"),
                file
            )
            builder.addFormDataPart(
                "files", file.name,
                requestFile
            )
        }
        val parts = builder.build().parts()
        val api = APIClient.instance.instanceRetrofit(BaseApi::class.java)
        api.uploadImg(parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<String>>(context, isShow) {
                override fun success(data: List<String>?) {
                    data?.run {
                        callBack?.run {
                            callBack.callBack(data)
                        }
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }


    /**
     * 我的订单状态
     */
    fun myOrderState(
        context: Context, state: String, pageNo: Int, pageSize: Int,
        myOrderCallBack: MuOrderCallBack, goodsContent: String = ""
    ) {
        // The map's value type is Any so Int paging values and String filters can share it.
        // goodsContent defaults to an empty string and is still sent.
        val params = mutableMapOf<String, Any>()
        params["pageNo"] = pageNo
        params["state"] = state
        params["userId"] = Flag.USER_ID
        params["pageSize"] = pageSize
        params["goodsContent"] = goodsContent
        APIClient
            .instance
            .instanceRetrofit(BaseApi::class.java)
            .myOrderState(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<MyOrderBean>(context, false) {
                // When the server gives no message, a generic fallback toast is shown instead.
                override fun failure(errorMsg: String?) {
                    if (errorMsg == null) {
                        shortToast("出错了", context)
                    } else {
                        shortToast(errorMsg, context)
                    }
                }

                // The body goes to the listener even when null; the inherited errorInfo hook is
                // never called by this method.
                override fun success(data: MyOrderBean?) {
                    myOrderCallBack.orderCallBack(data)
                }
            })
    }

    /**
     * 获取短信验证码
     */
    fun getPhoneCode(context: Context, mobile: String, callback: AppCallBack) {
        // The mobile number is passed straight to getCode as a single argument, not inside a
        // parameter map.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).getCode(mobile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context) {
                override fun success(data: String?) {
                    // isNullOrEmpty's contract smart-casts data to a non-null String inside this
                    // branch, which is why no !! is needed.
                    if (!data.isNullOrEmpty()) {
                        callback.callBack(data)
                    }
                }

                override fun failure(errorMsg: String?) {
                    if (errorMsg == null) {
                        shortToast("出错了", context)
                    } else {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    /**
     * 修改关注博主状态
     */
    fun updateFollow(
        context: Context,
        followUserId: String,
        createUser: String,
        type: Int, listener: UpdateFollowCallBack
    ) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java).updateFollow(
            mapOf(
                "followUserId" to followUserId,
                "createUser" to createUser,
                "type" to type
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<BloggerFocusFansBeans>(context) {
                override fun success(data: BloggerFocusFansBeans?) {
                    // A type of 0 shows the followed toast and 1 shows the unfollowed toast. Any
                    // other value shows no toast, but the listener still fires. For example, type
                    // 1 gives the unfollowed toast followed by listener.callBack().
                    if (type == 0) {
                        shortToast("已关注", context)
                    } else if (type == 1) {
                        shortToast("取消关注", context)
                    }
                    listener.callBack()
                }

                override fun failure(errorMsg: String?) {
                    // The server's message is ignored and a fixed failure text is shown; the
                    // listener is not called.
                    shortToast("操作失败", context)
                }
            })
    }

    /**
     * 修改点赞状态
     */
    fun updatePraise(
        context: Context,
        noteId: Long,
        type: Long, listener: UpdateFollowCallBack
    ) {
        // Unlike updateFollow, the acting user here comes from Flag.USER_ID rather than a
        // parameter, and noteId and type are sent as Long values.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).updatePraise(
            mapOf(
                "noteId" to noteId,
                "createUser" to Flag.USER_ID,
                "type" to type
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<UpdatePraiseBean>(context, false) {
                override fun success(data: UpdatePraiseBean?) {
                    // The comparisons use 0L and 1L because type is a Long. For example, type 1L
                    // shows the cancelled toast and then calls the listener.
                    if (type == 0L) {
                        shortToast("已点赞", context)
                    } else if (type == 1L) {
                        shortToast("已取消", context)
                    }
                    listener.callBack()
                }

                override fun failure(errorMsg: String?) {
                    shortToast("操作失败", context)
                }
            })
    }

    /**
     * 取消订单接口
     */
    fun cancelOrder(
        context: Context,
        id: String,
        reason: String = "",
        appCallBack: AppCallBack
    ) {
        val params = mutableMapOf<String, Any>()
        params["id"] = id
        // The key is sent spelled as cencelCause. Because reason defaults to an empty string, the
        // key is present even when no reason is given.
        params["cencelCause"] = reason
        APIClient.instance.instanceRetrofit(BaseApi::class.java).cancelOrder(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, true) {

                // Failures show the server's message as a toast; the callback is not called.
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(errorMsg, context) }
                }

                override fun success(data: String?) {
                    // Whatever the server returns, the callback always gets an empty string; only
                    // the fact of success is passed on.
                    appCallBack.callBack("")
                }
            })
    }

    /***
     *
     * 自助退货申请列表
     */
    fun selfReturnGoods(
        context: Context, selectType: String,
        selfReturnGoods: SelfReturnGoods, pageNo: Int = 1
    ) {
        // Pages are a fixed 20 rows, and pageNo defaults to 1, so a call without it loads the
        // first page.
        val params = mutableMapOf<String, Any>()
        params["pageNo"] = pageNo
        params["orderType"] = selectType
        params["userId"] = Flag.USER_ID
        params["pageSize"] = 20
        APIClient.instance.instanceRetrofit(BaseApi::class.java).returnGoods(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<ReturnGoodsBean>(context, false) {
                override fun failure(errorMsg: String?) {
                    // The error hook runs before the toast and runs even when the message is null,
                    // so the listener always hears about a failure.
                    selfReturnGoods.errorInfo()
                    errorMsg?.let {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: ReturnGoodsBean?) {
                    // A successful response with a null body is sent to errorInfo, so the listener
                    // treats it the same way as a failed request.
                    if (data == null) {
                        selfReturnGoods.errorInfo()
                    } else {
                        selfReturnGoods.selfReturnGoods(data)
                    }
                }
            })
    }


    /**
     * 查看申请记录
     */
    fun applyRecord(
        context: Context,
        selectType: String,
        pageNo: Int = 1,
        applyRecordInter: ApplyRecordInter
    ) {
        val params = mutableMapOf<String, Any>()
        params["pageNo"] = pageNo
        params["orderType"] = selectType
        // Paging matches selfReturnGoods, but the user is sent under createUser instead of userId.
        params["createUser"] = Flag.USER_ID
        params["pageSize"] = 20
        APIClient.instance.instanceRetrofit(BaseApi::class.java).lookOrderRecord(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<ReturnGoodsBeanEditor>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: ReturnGoodsBeanEditor?) {
                    // The page is forwarded as is, including null, and failures never reach the
                    // listener.
                    applyRecordInter.callBack(data)
                }
            })
    }

    /**
     * 修改地址
     */
    fun changeAddress(
        context: Context,
        orderId: String,
        userAddressId: String,
        modifyAddressInter: ModifyAddressInter? = null
    ) {
        // Packs the two ids into a SubmitBean and delegates to the other overload. orderRemarks
        // keeps whatever SubmitBean initialises it to.
        val submitBean = SubmitBean().also {
            it.orderId = orderId
            it.userAddressId = userAddressId
        }
        changeAddress(context, submitBean, modifyAddressInter)
    }

    /**
     * 修改地址
     */
    fun changeAddress(
        context: Context,
        submitBean: SubmitBean,
        modifyAddressInter: ModifyAddressInter? = null
    ) {
        val params = mutableMapOf<String, Any>()
        // The server's id key carries the order id, not an address id.
        params["id"] = submitBean.orderId
        params["userAddressId"] = submitBean.userAddressId
        params["orderRemarks"] = submitBean.orderRemarks
        APIClient.instance.instanceRetrofit(BaseApi::class.java).changeAddress(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: String?) {
                    shortToast("修改成功", context)
                    // The broadcast is posted before the optional listener is called. Any
                    // subscriber that compares the posted string depends on this exact text.
                    EventBus.getDefault().post("地址修改成功")
                    // The listener defaults to null, so callers that rely only on the EventBus
                    // event can leave it out.
                    modifyAddressInter?.callBack()
                }
            })
    }

    /**
     * 催发货接口
     */
    fun insertRemindShipping(context: Context, userAddressId: String, orderId: String) {
        val params = mutableMapOf<String, Any>()
        // The request carries the order id and the current user as createUser.
        params["orderId"] = orderId
        params["createUser"] = Flag.USER_ID
        APIClient.instance.instanceRetrofit(BaseApi::class.java).insertRemindShipping(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run { shortToast(errorMsg, context) }
                }

                override fun success(data: String?) {
                    // On success, the text the server returns is shown as the toast; a null body
                    // shows nothing.
                    data?.run {
                        shortToast(data, context)
                    }
                }
            })
    }


    /**
     * 删除订单
     */
    fun deleteOrderById(context: Context, id: String) {
        val params = mutableMapOf<String, Any>()
        params["id"] = id
        APIClient.instance.instanceRetrofit(BaseApi::class.java).deleteOrderById(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run { shortToast(errorMsg, context) }
                }

                override fun success(data: String?) {
                    shortToast("删除成功", context)
                    // This method takes no listener, so screens learn that an order was deleted
                    // only through this posted string.
                    EventBus.getDefault().post("deleteOrder")
                }
            })
    }

    /**
     * 获取笔记列表
     */
    fun getNoteList(
        context: Context,
        pageNo: Int = 1,
        getNoteList: GetNoteList
    ) {
        // bloggerId and userId are both the current user, so the request lists the user's own
        // notes.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).getNoteList(
            mapOf(
                "bloggerId" to Flag.USER_ID,
                "userId" to Flag.USER_ID,
                "pageNo" to pageNo
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<BloggerNoteList>(context) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run { shortToast(errorMsg, context) }
                    // getErrorList is called after the toast, and also when the message is null.
                    getNoteList.getErrorList()
                }

                override fun success(data: BloggerNoteList?) {
                    // run returns the listener call's result, which is not null, so the elvis
                    // branch below runs only when data itself is null.
                    data?.run {
                        getNoteList.getNoteList(data)
                    } ?: let {
                        shortToast("数据解析失败", context)
                    }
                }

            })
    }

    /**
     * Fetches the current user's profile, caches several fields through SpUtil, and then hands the
     * User to the listener.
     */
    fun getUserInfo(
        context: Context,
        userInfo: UserInfo
    ) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .userInfo(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<User>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: User?) {
                    data?.run {
                        // The cache is written before the listener runs, so code in the callback
                        // can already read the fresh values from SpUtil under these keys.
                        SpUtil.put("SP_USER_ID", data.id.toString())
                        SpUtil.put("SP_USER_IS_SETTING_PWD", data.isPassWord)
                        SpUtil.put("V_USER_IMG", data.headPic)
                        SpUtil.put("V_USER_NAME", data.name)
                        SpUtil.put("V_USER_MOBILE", data.mobile)
                        userInfo.userInfo(data)
                    } ?: let {
                        // A null profile only shows a toast; the inherited errorInfo hook is not
                        // called.
                        shortToast("数据为空了", context)
                    }
                }
            })
    }


    fun orderDetails(
        context: Context, id: String?,
        goodsResult: GoodsDetails
    ) {
        // A null id is sent as an empty string rather than being left out of the map.
        var ids = ""
        id?.let {
            ids = id
        }
        val param = mutableMapOf<String, Any>()
        param["id"] = ids
        APIClient.instance.instanceRetrofit(BaseApi::class.java).order(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RefundBean>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: RefundBean?) {
                    data ?. run {
                        goodsResult.goodsDetails(data)
                    } ?: let {
                        // A null body shows a toast, and the listener gets no callback of any
                        // kind.
                        shortToast("数据出错了",context)
                    }
                }

            })
    }

    /**
     * 退货退款轮询接口
     */
    fun callbackPolling(
        context: Context,
        orderId: String, type: String, callbackPolling: CallbackPolling
    ) {
        // The request sends the order id and the type string exactly as the caller provides them.
        val params = mutableMapOf<String, Any>()
        params["orderId"] = orderId
        params["type"] = type
        APIClient.instance.instanceRetrofit(BaseApi::class.java).callbackPolling(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RollRequestBean>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(errorMsg, context) }
                }

                override fun success(data: RollRequestBean?) {
                   // A non-null result goes to callbackPolling. A null body calls
                   // errorCallPolling, while a transport failure only shows a toast and reaches
                   // neither method.
                   data?.run {
                       callbackPolling.callbackPolling(data)
                   } ?: let {
                       callbackPolling.errorCallPolling()
                   }
                }
            })
    }


    /**
     * The caller's map is passed to updateNews unchanged, and the listener is optional.
     */
    fun readMsg(context: Context, map: Map<String, Any>, listener: UpdateFollowCallBack?) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java).updateNews(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(context) {
                // Failures are ignored completely: there is no toast and no listener call.
                override fun failure(errorMsg: String?) {
                }

                override fun success(data: String?) {
                    listener?.callBack()
                }

            })
    }


    fun getShopListData(
        context: Context, pageNo: Int = 1,
        goodsListCallBack: GoodsListCallBack
    ) {
        // The value type allows null, and the user is sent under createUser.
        val params = mutableMapOf<String, Any?>()
        params["pageNo"] = pageNo
        params["createUser"] = Flag.USER_ID
        APIClient.instance.instanceRetrofit(BaseApi::class.java).listForBag(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<CartListData>(context, false) {
                override fun failure(errorMsg: String?) {
                    // The server's message is ignored and a fixed cart error text is shown; the
                    // listener is not called.
                    shortToast("购物车数据出错了", context)
                }

                override fun success(data: CartListData?) {
                    // A null cart is forwarded, so implementers must handle null.
                    goodsListCallBack.callBack(data)
                }
            })
    }

    fun getPublicDict(
        context: Context, type: String,
        getPublicDictInter: GetPublicDictInter
    ) {
        // Dictionary entries are looked up by the single type key.
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getPublicDict(mapOf("type" to type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<PublicDictBean>>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run { shortToast(errorMsg, context) }
                }

                override fun success(data: List<PublicDictBean>?) {
                    // A null or empty list shows a no-data toast and skips the callback. For
                    // example, a response of zero entries never reaches the listener.
                    if (data == null || data.size < 1 || getPublicDictInter == null) {
                        shortToast("无数据", context)
                        return
                    }
                    getPublicDictInter.callBack(data)
                }
            })
    }

    fun getUserIntegral(
        context: Context,
        getUserIntegralInter: GetUserIntegralInter
    ) {
        // Points are requested for the user in Flag.USER_ID.
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getUserIntegral(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<Int>(context, false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.run {
                        shortToast(errorMsg, context)
                    }
                }

                override fun success(data: Int?) {
                    // The Int is passed on as received, including null; failures only show a
                    // toast.
                    getUserIntegralInter.callBack(data)
                }

            })
    }

}
