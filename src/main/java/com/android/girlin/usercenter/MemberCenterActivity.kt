/*
 * Shows the member center screen: the user's avatar, name and account ID, a horizontal list of
 * membership card offers, and a two-column "you may like" grid filled with placeholder strings.
 * initView binds the views and installs both adapters with their starting data. initData asks for
 * the first page of offers once, and onResume reloads the profile each time the screen comes back.
 * The offer request's success callback writes into the adapter made in initDiscountAdapter, so
 * that adapter must exist before any response arrives.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.android.baselibrary.bean.User
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.MemberShopBean
import com.android.girlin.bean.MemberShopResult
import com.android.girlin.usercenter.adapter.LikeSomethingAdapter
import com.android.girlin.usercenter.adapter.MemberCenterDiscountAdapterEditor
import com.android.girlin.usercenter.edit.EditUserDataActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberCenterActivity : CommonBaseActivity(R.layout.activity_member_center) {

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?){
            val intent = Intent(activity, MemberCenterActivity().javaClass)
            // The safe call skips starting the screen when no context is passed.
            activity?.startActivity(intent)
        }
    }

    /**
     * The view fields below are bound in initView, and reading them earlier throws because they
     * are lateinit.
     */
    lateinit var user_img : ImageView // 头像
    lateinit var userCenterId : TextView // g入传用户ID
    lateinit var userName : TextView // 用户名

    lateinit var memberCenterDiscountAdapterEditor: MemberCenterDiscountAdapterEditor // 权益卡优惠信息适配器
    lateinit var memberDiscountRV : RecyclerView // 权益卡优惠信息列表

    lateinit var likeSomethingRV : RecyclerView // 你可能会喜欢列表

    lateinit var likeSomethingAdapter : LikeSomethingAdapter // 你可能会喜欢的适配器

    override fun initView() {
        setBarTextModal(this, false)
        user_img = findViewById(R.id.avatar_img)
        userCenterId = findViewById(R.id.girl_in_id)
        userName = findViewById(R.id.nick_name_new)
        memberDiscountRV = findViewById(R.id.memberDiscountRV)
        likeSomethingRV = findViewById(R.id.likeSomethingRV)

        // The back arrow in the title bar closes this screen.
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }

        initDiscountAdapter()
        initLikeSomethingAdapter()

        // Tapping the profile row opens the editor, and since onResume refetches the user, edits
        // show up here on return.
        findViewById<LinearLayout>(R.id.member_center_ll).setOnClickListener {
            startActivity(Intent(this, EditUserDataActivity::class.java))
        }
    }

    override fun initData() {
        memberShop()
    }

    /**
     * The profile loads here rather than in initData, so it refreshes after returning from the
     * editor or any other screen.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * 获取用户数据
     */
    private fun getUserInfo() {
        BaseRequestApi.getUserInfo(this@MemberCenterActivity,object : BaseRequestApi.UserInfo{
            override fun userInfo(user: User) {
                userName.text = user.name
                // The avatar URI goes through CoilUtil first, and the default head image is shown
                // if loading fails.
                user_img.load(CoilUtil.checkImgUri(user.headPic), imgLoader) {
                    error(R.mipmap.icon_head_nomo)
                }
                // The account ID is shown after a fixed "Girl in ID：" label.
                userCenterId.text= "Girl in ID："+user.accountId
            }

            override fun errorInfo() {
                super.errorInfo()
            }
        })
    }

    fun initDiscountAdapter(){
        // Starts with an empty list, which memberShop fills once the server answers.
        memberCenterDiscountAdapterEditor = MemberCenterDiscountAdapterEditor(this, ArrayList<MemberShopResult>())
        memberDiscountRV.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false)
        memberDiscountRV.adapter = memberCenterDiscountAdapterEditor
    }

    fun initLikeSomethingAdapter(){
        val datas : MutableList<String> = mutableListOf()
        // Ten placeholder items, "测试0" to "测试9", stand in for real data.
        for ( i in 0 until 10)datas.add("测试$i")
        likeSomethingAdapter = LikeSomethingAdapter(this, datas)
        // Two columns, so the ten items fill five rows.
        likeSomethingRV.layoutManager = GridLayoutManager(this,2)
        likeSomethingRV.adapter = likeSomethingAdapter
    }

    /**
     * 权益卡数据
     */
    private fun memberShop(pageNo: Int = 1) {
        val paramsMap = linkedMapOf<String,Any>()
        paramsMap["pageNo"] = pageNo
        paramsMap["pageSize"] = 20
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
            .memberShop(paramsMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<MemberShopBean>(this,false){
                override fun success(data: MemberShopBean?) {
                    data?.let {
                        it.results?.let{
                            // A null or empty result leaves the current list untouched, while a
                            // non-empty one replaces it wholly, so repeated calls never duplicate
                            // items.
                            if (!it.isNullOrEmpty()){
                                memberCenterDiscountAdapterEditor.datas.clear()
                                memberCenterDiscountAdapterEditor.addDatas(data.results)
                            }
                        }
                    }
                }

                // Failures are ignored, and the offer list keeps whatever it held before.
                override fun failure(errorMsg: String?) {
                }

            })
    }

}
