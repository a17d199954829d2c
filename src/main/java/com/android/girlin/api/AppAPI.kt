/*
 * Declares a Retrofit service interface. Each method maps one HTTP endpoint, relative to the
 * client's base URL, and returns an RxJava Observable; with Retrofit's RxJava adapter, the request
 * is sent when the Observable is subscribed. Most calls POST a Map as the request body and get the
 * result wrapped in ResponseWrapper. A few send form fields or query parameters instead. Login and
 * registration share the path "login/registerOrLogin" and differ only in the fields they send. The
 * two "sns/" methods return their beans without the ResponseWrapper.
 */
package com.android.girlin.api

import com.android.baselibrary.bean.ALIPay
import com.android.baselibrary.bean.BloggerFocusFansBeans
import com.android.baselibrary.bean.CategoryMainBeanItem
import com.android.baselibrary.bean.HomeTabData
import com.android.baselibrary.bean.LoginData
import com.android.baselibrary.bean.TobeRatingBeanEdit
import com.android.baselibrary.net.ResponseWrapper
import com.android.girlin.bean.BuyOutBean
import com.android.girlin.bean.FriendsFollowNotesBean
import com.android.girlin.bean.HtmlBean
import com.android.girlin.bean.MemberShopBean
import com.android.girlin.bean.PointsBean
import com.android.girlin.bean.SignBean
import com.android.girlin.bean.UpdateNoteBean
import com.android.girlin.bean.WxAccessTokenBean
import com.android.girlin.girl.bean.BloggerHomeData
import com.android.girlin.girl.bean.GirlNoteData
import com.android.girlin.girl.bean.UpdateCommentBean
import com.android.girlin.home.bean.HomeMainBean
import com.android.girlin.usercenter.bean.BeLikeBean
import com.android.girlin.usercenter.bean.ComplainBean
import com.android.girlin.usercenter.bean.CountBean
import com.android.girlin.usercenter.bean.FootStepsBean
import com.android.girlin.usercenter.bean.GoodsEvaluateBean
import com.android.girlin.usercenter.bean.MyOrderBeanItem
import com.android.girlin.usercenter.bean.PraiseCount
import com.android.girlin.usercenter.bean.RateBean
import com.android.girlin.usercenter.bean.SubscriptionBean
import com.android.girlin.usercenter.bean.TopicTitle

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Applied to the whole interface, this stops Kotlin from compiling generic parameters such as
 * Map<String, Any> into Java wildcard types like Map<String, ? extends Object>. Retrofit reads the
 * declared Java types of the parameters when it picks a converter for each body, so each Map here
 * reaches it with its plain type arguments.
 */
@JvmSuppressWildcards
interface AppAPI {

    //登录
    @FormUrlEncoded
    @POST("login/registerOrLogin")
    fun loginAction(@Field("mobile") username: String, @Field("passWord") password: String,@Field("loginType") loginType: String): Observable<ResponseWrapper<LoginData>>

    //注册
    @FormUrlEncoded
    @POST("login/registerOrLogin")
    fun registerAction(@Field("verCode") verCode: String, @Field("mobile") mobile: String,  @Field("loginType") loginType: String): Observable<ResponseWrapper<LoginData>>

    //首页tab数据
    @POST("homePage/getCategoryByPid")
    fun  homeInitTab( @Body map: Map<String, @JvmSuppressWildcards Int>):Observable<ResponseWrapper<List<HomeMainBean>>>

    //首页某个tab下相关数数据
    @POST("homePage/getTabDetails")
    fun  homeInitTabData( @Body map: Map<String, @JvmSuppressWildcards Any>):Observable<ResponseWrapper<HomeTabData>>

    //获取微信用户信息
    @GET("sns/userinfo")
     fun getWXUserInfo(  @Body map: Map<String, @JvmSuppressWildcards Any>):Observable<WxAccessTokenBean>

    //获取用户个人资料
    @POST("myInfo/getBloggerByUserId")
    fun userById(  @Body map: Map<String, @JvmSuppressWildcards Any>):Observable<ResponseWrapper<BloggerHomeData>>

    //用户足迹  浏览 收藏 关注 数量
    @POST("myInfo/getUserCount")
    fun userCount(  @Body map: Map<String, String>):Observable<ResponseWrapper<CountBean>>

    //地区数据源
    @POST("category/tree")
    fun categoryList():Observable<ResponseWrapper<List<CategoryMainBeanItem>>>

    //修改密码
    @FormUrlEncoded
    @POST("userCenter/updatePassWord")
    fun setPwd(@Field("mobile") mobile: String?,@Field("oldPassWord") oldPassWord: String, @Field("passWord") password: String, @Field("verCode") verCode: String?,@Field("loginType") loginType: Int ):Observable<ResponseWrapper<String>>
     //订单列表
    @POST("orders/orderList")
    fun listForOrder(  @Body map: Map<String, String>):Observable<ResponseWrapper<List<MyOrderBeanItem>>>
    //修改订单状态
    @POST("myInfo/updateOrder")
    fun updateOrder(  @Body map: Map<String, Any>):Observable<ResponseWrapper<String>>
    //订单退款退货
    @POST("orders/buy")
    fun buyOut(  @Body map: Map<String, Any?>):Observable<ResponseWrapper<ALIPay>>
    //订单退款退货信息
    @POST("orders/getBuyOrderById")
    fun buyOutDetails(  @Body map: Map<String, Any?>):Observable<ResponseWrapper<BuyOutBean>>
    //购物车删除商品
    @POST("goods/removeBag")
    fun deleteGoods(  @Body map: Map<String, String?>):Observable<ResponseWrapper<String>>

    //我的话题
    @POST("myInfo/getTopicListByUserId")
    fun topicList(  @Body map: Map<String, Any>):Observable<ResponseWrapper<TopicTitle>>

    //圈子被点赞列表
    @POST("myInfo/getPraiseNoteByUserId")
    fun praiseNote(  @Body map: Map<String, Any>):Observable<ResponseWrapper<BeLikeBean>>

    //圈子获赞数量
    @POST("myInfo/getPraiseCountByUserId")
    fun praiseCount(  @Body map: Map<String, Any>):Observable<ResponseWrapper<PraiseCount>>

    //我的关注
    @POST("myInfo/getFollowInfoByUserId")
    fun getFollowInfoByUserId(  @Body map: Map<String, Any>):Observable<ResponseWrapper<BloggerFocusFansBeans>>

    //我的粉丝
    @POST("myInfo/getFansInfoByUserId")
    fun getFansInfoByUserId(  @Body map: Map<String, Any>):Observable<ResponseWrapper<BloggerFocusFansBeans>>

    //圈子
    @POST("myInfo/getFriendsFollowNotesByUserId")
    fun getFriendsFollowNotesByUserId(  @Body map: Map<String, Any>):Observable<ResponseWrapper<FriendsFollowNotesBean>>

    //圈子
    @POST("myInfo/getNoteById")
    fun getNoteById(  @Body map: Map<String, Any>):Observable<ResponseWrapper<GirlNoteData>>
    //去除圈子点赞
    @POST("userCenter/saveHot")
    fun saveHot(  @Body map: Map<String, Any>):Observable<ResponseWrapper<HomeMainBean>>

    //获取评论信息
    @POST("userCenter/getCommentList")
    fun getCommentList(  @Query("noteId") id: String):Observable<ResponseWrapper<BloggerFocusFansBeans>>

    //获取评论信息根据ids
    @POST("userCenter/getCommentById")
    fun getCommentById(  @Query("ids") id: String):Observable<ResponseWrapper<BloggerFocusFansBeans>>

    //获取未评价信息根据ids
    @POST("myInfo/getNoOrderEvaluateByUserId")
    fun UnRatingInter(  @Body map: Map<String, Any>):Observable<ResponseWrapper<RateBean>>

    //获取未评价信息根据ids
    @POST("myInfo/getOrderEvaluateByUserId")
    fun toBeRatingInter(  @Body map: Map<String, Any>):Observable<ResponseWrapper<TobeRatingBeanEdit>>

    //删除评论
    @POST("userCenter/removeComment")
    fun removeComment( @Query("ids") id: String):Observable<ResponseWrapper<String>>
    //圈子  修改评论
    @POST("userCenter/updateComment")
    fun updateComment(  @Body map: Map<String, Any>):Observable<ResponseWrapper<UpdateCommentBean>>


    //圈子  修改圈子
    @POST("userCenter/updateNote")
    fun updateNote(  @Body map: Map<String, Any>):Observable<ResponseWrapper<UpdateNoteBean>>

    //我的积分
    @POST("member/getUserSign")
    fun getUserSign(  @Body map: Map<String, Any>):Observable<ResponseWrapper<SignBean>>
    //积分详情
    @POST("member/getUserIntegralDetailByUserId")
    fun getUserIntegralDetailByUserId(  @Body map: Map<String, Any>):Observable<ResponseWrapper<PointsBean>>
    //到货订阅列表
    @POST("myInfo/getSkuArrivalByUserId")
    fun skuSubscribeSku(  @Body map: Map<String, Any?>):Observable<ResponseWrapper<SubscriptionBean>>

    //足迹
    @POST("myInfo/getBrowseGoodByUserId")
    fun lookGoodsList(  @Body map: Map<String, Any>):Observable<ResponseWrapper<FootStepsBean>>

    //用户留言
    @POST("userCenter/userIdea")
    fun complaintFeedback(  @Body map: Map<String, Any>):Observable<ResponseWrapper<ComplainBean>>
    //获取帮助
    @POST("myInfo/getHtmlInfo")
    fun getHtmlInfo():Observable<ResponseWrapper<HtmlBean>>

    //绑定手机号
    @POST("login/bindAccount")
    fun bindAccount(  @Body map: Map<String, Any>):Observable<ResponseWrapper<LoginData>>


    //注销账号
    @POST("myInfo/cancelAccount")
    fun cancelAccount(  @Body map: Map<String, Any>):Observable<ResponseWrapper<String>>
    //会员商城
    @POST("goods/getMemberGood")
    fun memberShop(  @Body map: Map<String, Any>):Observable<ResponseWrapper<MemberShopBean>>
    //插入商品评价
    @POST("myInfo/insertGoodsEvaluate")
    fun insertGoodsEvaluate(  @Body map: Map<String, Any>):Observable<ResponseWrapper<GoodsEvaluateBean>>
    //获取话题标题
    @POST("homePage/getTopiclist")
    fun getTopiclist():Observable<ResponseWrapper<TopicTitle>>

    @GET("sns/oauth2/access_token")
    fun getWxAccessToken(
        @Query("appid") appid: String = "YOUR_WX_APP_ID",
        @Query("secret") secret: String = "YOUR_WX_APP_SECRET",
        @Query("code") code: String,
        @Query("grant_type") grant_type: String = "authorization_code"):Observable<WxAccessTokenBean>


}
