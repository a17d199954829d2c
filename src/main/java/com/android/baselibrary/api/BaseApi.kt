/*
 * Declares the HTTP endpoints as a Retrofit interface: every method is a POST to a path relative
 * to the base URL, which therefore must end with a slash. Most calls send a Map or request bean as
 * the body through the configured converter; the verification-code request and the Alipay and
 * WeChat logins send form fields instead, and a null wxUserId is left out because Retrofit skips
 * null @Field values. Each method returns an RxJava Observable of ResponseWrapper around its
 * payload type, so the Retrofit instance needs an RxJava call adapter, and nothing is sent until
 * the Observable is subscribed.
 */
package com.android.baselibrary.api

import com.android.baselibrary.bean.ALIPay
import com.android.baselibrary.bean.AddAddressBean
import com.android.baselibrary.bean.AddGoodsCart
import com.android.baselibrary.bean.Bean
import com.android.baselibrary.bean.BloggerFocusFansBeans
import com.android.baselibrary.bean.BloggerNoteList
import com.android.baselibrary.bean.CartListData
import com.android.baselibrary.bean.CollectGoodBean
import com.android.baselibrary.bean.CommentAllList
import com.android.baselibrary.bean.CommonLoveBeanItem
import com.android.baselibrary.bean.CouponListBean
import com.android.baselibrary.bean.GetCouponBean
import com.android.baselibrary.bean.GoodEvaluateBean
import com.android.baselibrary.bean.GoodEvaluateCountBean
import com.android.baselibrary.bean.GoodsConditionBean
import com.android.baselibrary.bean.GoodsDetailsBean
import com.android.baselibrary.bean.GoodsListBean
import com.android.baselibrary.bean.HomeBannerDataBean
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.bean.MyPraiseBean
import com.android.baselibrary.bean.NotesByConditionBean
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.RecommendGoodsBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.ReturnGoodsBean
import com.android.baselibrary.bean.ReturnGoodsBeanEditor
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.bean.SelectHotBean
import com.android.baselibrary.bean.SelectOrderAddressBean
import com.android.baselibrary.bean.UpdatePraiseBean
import com.android.baselibrary.bean.User
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.bean.UserSignBean
import com.android.baselibrary.bean.WriteTrackingNumberBean
import com.android.baselibrary.bean.request.RequestGoodsListBean
import com.android.baselibrary.net.ResponseWrapper
import com.android.girlin.bean.HomeMsgListBean
import com.android.girlin.bean.InsertBrowerBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Keeps Kotlin from writing wildcard types such as Map<String, ? extends Object> into the Java
 * signatures; Retrofit rejects parameter types containing wildcards, so without this the
 * Map<String, Any> methods would throw on their first call.
 */
@JvmSuppressWildcards
interface BaseApi {


    /**
     * Map<String, Any> bodies are checked only by the server: a misspelled key or a wrong value
     * type still compiles and is sent as is.
     */
    @POST("login/loginOut")
    fun loginOut(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


//首页


    @POST("goods/goodsList")
    fun goodsList(@Body data: RequestGoodsListBean): Observable<ResponseWrapper<HomeBannerDataBean>>


    /**
     * Uses the map-body style but parses a GoodsListBean, while goodsList above takes a typed
     * RequestGoodsListBean.
     */
    @POST("goods/goodsListByUserId")
    fun goodsListByUserId(@Body map: Map<String, Any>): Observable<ResponseWrapper<GoodsListBean>>

    /**
     * The Kotlin name differs from the route goods/goodsById, so match server routes by path, not
     * by method name.
     */
    @POST("goods/goodsById")
    fun goodsDetailsById(@Body map: Map<String, Any>): Observable<ResponseWrapper<GoodsDetailsBean>>


    /**
     * Parses into the same NotesByConditionBean as getNotesByCondition below, so a change to that
     * bean affects both calls.
     */
    @POST("goods/getNoteByGoodsId")
    fun getNoteByGoodsId(@Body map: Map<String, Any>): Observable<ResponseWrapper<NotesByConditionBean>>


    /**
     * Map<String, Any?> admits null values; whether a null is sent as JSON null or dropped depends
     * on the converter's configuration.
     */
    @POST("myInfo/getNotesByCondition")
    fun getNotesByCondition(@Body map: Map<String, Any?>): Observable<ResponseWrapper<NotesByConditionBean>>


    /**
     * Returns the evaluation list; the totals come from getGoodEvaluateCountByGoodsId as a
     * separate GoodEvaluateCountBean.
     */
    @POST("goods/getOrderEvaluateByGoodsId")
    fun getOrderEvaluateByGoodsId(@Body map: Map<String, Any>): Observable<ResponseWrapper<GoodEvaluateBean>>

    /**
     * Differs from submitOrders only by path; both take a map and yield a String, so the types
     * cannot catch a call to the wrong one.
     */
    @POST("orders/submitOrder")
    fun submitOrder(@Body map:  Map<String, Any>): Observable<ResponseWrapper<String>>

    @POST("orders/submitOrders")
    fun submitOrders(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>

    /**
     * Posts to myInfo/getNotesByUserId despite the method name, and parses BloggerNoteList rather
     * than NotesByConditionBean.
     */
    @POST("myInfo/getNotesByUserId")
    fun getNoteList(@Body map: Map<String, Any>): Observable<ResponseWrapper<BloggerNoteList>>


    /*
    博主模块
     */
    @POST("userCenter/updateFollow")
    fun updateFollow(@Body map: Map<String, Any>): Observable<ResponseWrapper<BloggerFocusFansBeans>>


    //地址模块
    //用户收获地址
    @POST("myInfo/getUserAddressById")
    fun getAddressId(@Body map: Map<String, Any?>): Observable<ResponseWrapper<SelectOrderAddressBean>>



    /**
     * Map<String, String> admits only strings, so numeric ids must be converted first; the payload
     * is declared as a MutableList.
     */
    @POST("userCenter/userAddressList")
    fun userAddressList(@Body map: Map<String, String>): Observable<ResponseWrapper<MutableList<UserAddressList>>>

    /**
     * Named addAddressData but routed to userCenter/updateAddress; nullable map values let a
     * caller include fields that have no value.
     */
    @POST("userCenter/updateAddress")
    fun addAddressData(@Body map: Map<String, Any?>): Observable<ResponseWrapper<AddAddressBean>>

    @POST("userCenter/removeAddress")
    fun deleteAddress(@Body map: Map<String, Any?>): Observable<ResponseWrapper<String>>

//收获地址

    //获取验证码
    @FormUrlEncoded
    @POST("login/getCode")
    fun getCode(
        @Field("mobile") mobile: String
    ): Observable<ResponseWrapper<String>>

    //短信登录
    @POST("login/checkCode")
    fun checkCode(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


    @Multipart
    @POST("file/upload")
    fun uploadMulti(
        @Part file: MultipartBody.Part
    ): Observable<ResponseWrapper<String>>


    /**
     * Each element of the list becomes its own part of one multipart request, and the reply is
     * parsed as a List<String>.
     */
    @Multipart
    @POST("userCenter/batchUpload")
    fun uploadImg(@Part imgs: MutableList<MultipartBody.Part>): Observable<ResponseWrapper<List<String>>>

    /**
     * 支付宝登录
     */
    @FormUrlEncoded
    @POST("login/registerOrLogin")
    fun registerAli(
        @Field("loginType") loginType: String,
        @Field("alipayUserId") alipayUserId: String
    ): Observable<ResponseWrapper<LoginData>>


    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("login/registerOrLogin")
    fun registerWX(
        @Field("loginType") loginType: String,
        @Field("wxUserId") wxUserId: String?
    ): Observable<ResponseWrapper<LoginData>>


    /**
     * Returns List<LoveGoodsBean>, the item type HomeListAdapter renders; getNewLoveGoodsByUserId
     * below returns CommonLoveBeanItem instead, which HomeListAdapter cannot take.
     */
    @POST("homePage/getLoveGoodsByUserId")
    fun LoveGoodsByUserId(@Body map: Map<String, Any>): Observable<ResponseWrapper<List<LoveGoodsBean>>>


    /***
     * 新的喜欢列表
     */
    @POST("homePage/getNewLoveGoodsByUserId")
    fun getNewLoveGoodsByUserId(@Body map: Map<String, Any>): Observable<ResponseWrapper<MutableList<CommonLoveBeanItem>>>

    /*
        新品列表
     */

    @POST("homePage/getNewGoods")
    fun getNewGoods(@Body map: Map<String, Any>): Observable<ResponseWrapper<RecommendGoodsBean>>

    /**
     * Takes no parameters; for a POST without a body Retrofit sends an empty request body.
     */
    @POST("homePage/getGoodsCondition")
    fun getGoodsCondition(): Observable<ResponseWrapper<List<GoodsConditionBean>>>


    /*
        获取推荐商品

     */

    @POST("goods/getRecommendGoods")
    fun getRecommendGoods(@Body map: Map<String, Any>): Observable<ResponseWrapper<RecommendGoodsBean>>

    //我的模块


    @POST("myInfo/updateUserById")
    fun updateUserById(@Body map: Map<String, Any?>): Observable<ResponseWrapper<Int>>


    //我的收藏
    @POST("goods/getCollectGoods")
    fun getCollectGoods(@Body map: Map<String, Any>): Observable<ResponseWrapper<MutableList<CollectGoodBean>>>

    /**
     * Map<String, Long> admits only Long values, so an Int id must go through toLong() first, as
     * in key to id.toLong().
     */
    @POST("myInfo/getCommentAllList")
    fun getCommentAllList(@Body map: Map<String, Long>): Observable<ResponseWrapper<CommentAllList>>

    //我的订单状态
    @POST("myInfo/getOrderByUserIdAndStatus")
    fun myOrderState(@Body map: Map<String, Any>): Observable<ResponseWrapper<MyOrderBean>>


    //删除订单

    @POST("orders/deleteOrderById")
    fun deleteOrderById(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


    //取消订单

    @POST("orders/cancelOrder")
    fun cancelOrder(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>

    //获取物流信息

    @POST("orders/returnOrder")
    fun orderLogistics(@Body map: Map<String, Any>): Observable<ResponseWrapper<WriteTrackingNumberBean>>


    /**
     * Each subscription sends one request and gets one RollRequestBean; any repeated polling has
     * to be driven by the caller.
     */
    @POST("notify/callbackPolling")
    fun callbackPolling(@Body map:  Map<String, Any>): Observable<ResponseWrapper<RollRequestBean>>


    //商品相关

    //我的点赞列表
    @POST("myInfo/getPraiseNoteListByUserId")
    fun getPraiseNoteListByUserId(@Body map: Map<String, Any>): Observable<ResponseWrapper<MyPraiseBean>>

    //订单相关接口

    @POST("myInfo/getRefundOrderByUserId")
    fun returnGoods(@Body map: Map<String, Any>): Observable<ResponseWrapper<ReturnGoodsBean>>


    //申请退款
    @POST("myInfo/insertApplyRefund")
    fun insertApplyRefund(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


    /**
     * Reads refund records into ReturnGoodsBeanEditor, while returnGoods, on the refund-order path
     * above, parses ReturnGoodsBean.
     */
    @POST("myInfo/getRefundOrderRecordByUserId")
    fun lookOrderRecord(@Body map: Map<String, Any>): Observable<ResponseWrapper<ReturnGoodsBeanEditor>>


    //修改收货地址
    @POST("myInfo/updateOrder")
    fun changeAddress(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


    //催单
    @POST("myInfo/insertRemindShipping")
    fun insertRemindShipping(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>


    //确认并支付
    @POST("orders/payOrder")
    fun ordersPay(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>

    //支付宝支付
    @POST("orders/payOrders")
    fun ordersPays(@Body map: Map<String, Any>): Observable<ResponseWrapper<ALIPay>>


    //查看积分
    @POST("member/getUserIntegral")
    fun getUserIntegral(@Body map: Map<String, Any>): Observable<ResponseWrapper<Int>>


    //签到
    @POST("member/insertUserSign")
    fun insertUserSign(@Body map: Map<String, Any>): Observable<ResponseWrapper<UserSignBean>>

    /**
     * Has the same map-in, String-out shape as insertApplyRefund, so only the path tells the two
     * apart.
     */
    @POST("myInfo/deApplyReFundById")
    fun deApplyReFundById(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>

    //上传到货通知
    @POST("myInfo/insertSkuSubscribe")
    fun skuSubscribe(@Body map: Map<String, String>): Observable<ResponseWrapper<Bean>>

    //获取领取优惠卷列表
    @POST("myInfo/getCouponListByUserId")
    fun getCouponListByUserId(@Body map: Map<String, Any>): Observable<ResponseWrapper<CouponListBean>>

    //获取全部优惠卷列表

    @POST("myInfo/getCouponList")
    fun getCouponList(@Body map: Map<String, Any>): Observable<ResponseWrapper<CouponListBean>>

    //领取优惠卷
    @POST("userCenter/userCoupon")
    fun userCoupon(@Body map: Map<String, Any>): Observable<ResponseWrapper<GetCouponBean>>

    @POST("userCenter/updatePraise")
    fun updatePraise(@Body map: Map<String, Any>): Observable<ResponseWrapper<UpdatePraiseBean>>



    /**
     * A bodiless POST like getGoodsCondition: Retrofit sends an empty body and parses a Bean.
     */
    @POST("myInfo/getCustomer")
    fun getCustomer(): Observable<ResponseWrapper<Bean>>


    /**
     * Map<String, Int> admits only Int values; since Int is a final Kotlin type, no wildcard
     * appears for it in the Java signature.
     */
    @POST("userCenter/selectHot")
    fun selectHot(@Body map: Map<String, Int>): Observable<ResponseWrapper<List<SelectHotBean>>>


    /*
        消息列表


     */
    @POST("jgPush/getPushNews")
    fun getPushNews(@Body map: Map<String, Any>): Observable<ResponseWrapper<HomeMsgListBean>>

    /**
     * The count arrives as a bare Int payload; getPushNews and updateNews share the same jgPush
     * route prefix.
     */
    @POST("jgPush/getReadCount")
    fun getReadCount(@Body map: Map<String, Any>): Observable<ResponseWrapper<Int>>

    @POST("jgPush/updateNews")
    fun updateNews(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>

    /**
     * Map<String, String> means ids travel as strings, for example id.toString();
     * deleteCollectById below uses the same map type.
     */
    @POST("goods/insertCollect")
    fun insertCollect(@Body map: Map<String, String>): Observable<ResponseWrapper<String>>


    /*
        删除收藏


     */

    @POST("goods/deleteCollectById")
    fun deleteCollectById(@Body map: Map<String, String>): Observable<ResponseWrapper<String>>


    /**
     * Parses the User bean; the body map takes string values only.
     */
    @POST("myInfo/getUserByUserId")
    fun userInfo(@Body map: Map<String, String>): Observable<ResponseWrapper<User>>


    @POST("myInfo/updatePhone")
    fun changePhone(@Body map: Map<String, Any>): Observable<ResponseWrapper<String>>



    @POST("goods/getGoodEvaluateCountByGoodsId")
    fun getGoodEvaluateCountByGoodsId(@Body map: Map<String, Any>): Observable<ResponseWrapper<GoodEvaluateCountBean>>


    /**
     * Routed to orders/order yet parsed as a RefundBean, so the response must match that bean's
     * shape.
     */
    @POST("orders/order")
    fun order(@Body map: Map<String, Any>): Observable<ResponseWrapper<RefundBean>>



    /**
     * Returns the generic Bean payload, the same type as getCustomer and skuSubscribe.
     */
    @POST("myInfo/insertUserDevice")
    fun insertUserDevice(@Body map: Map<String, Any>): Observable<ResponseWrapper<Bean>>


    /**
     * Returns a list of PublicDictBean entries, one request per subscription; nothing here caches
     * the results.
     */
    @POST("myInfo/getPublicDict")
    fun getPublicDict(@Body map: Map<String, Any>): Observable<ResponseWrapper<List<PublicDictBean>>>


    //获取购物车列表
    @POST("goods/listForBag")
    fun listForBag(@Body map: Map<String, Any?>): Observable<ResponseWrapper<CartListData>>


    //添加购物车
    @POST("goods/joinShopping")
    fun addGoodsCart(@Body map: Map<String, Any?>): Observable<ResponseWrapper<AddGoodsCart>>


    //足迹
    @POST("myInfo/insertBrowseFoot")
    fun foodFoot(@Body map: Map<String, Any>): Observable<ResponseWrapper<InsertBrowerBean>>


}
