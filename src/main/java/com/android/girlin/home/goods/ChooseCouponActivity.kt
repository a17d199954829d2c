/*
 * Lets the user pick a coupon for an order and passes the choice back through EventBus. The order
 * price and the currently chosen coupon id arrive as intent extras and go into the adapter when it
 * is created. initData then fetches the user's coupons by Flag.USER_ID and fills the adapter, and
 * tapping an item posts a CouponOrderBean and closes the screen.
 */
package com.android.girlin.home.goods

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.Coupon
import com.android.baselibrary.bean.CouponListBean
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.bean.CouponOrderBean
import com.android.girlin.home.adapter.ChooseCouponAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * 选择优惠券列表
 * */
class ChooseCouponActivity : CommonBaseActivity(R.layout.activity_coupon_list) {

    internal lateinit var mChooseAdapter:ChooseCouponAdapter
    internal var mCouponList:MutableList<Coupon> = arrayListOf()
   /**
    * Order total from the OrderPic extra, or 0.0 when it is absent, and it is only handed to the
    * adapter.
    */
   private var OrderPic = 0.0
   /**
    * Must be supplied as the CouponId extra, because the adapter is built with mCouponId!!, which
    * throws when it is null.
    */
   private var mCouponId: String? = ""

    override fun initView() {
        OrderPic = intent.getDoubleExtra("OrderPic",0.00)
        mCouponId = intent.getStringExtra("CouponId")

        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this.onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title_center).setText("优惠券")
        val couponListRv = findViewById<RecyclerView>(R.id.couponListRv)
        couponListRv.layoutManager = LinearLayoutManager(this)
        mChooseAdapter = ChooseCouponAdapter(this,mCouponList,OrderPic,mCouponId!!)
        couponListRv.adapter = mChooseAdapter

        mChooseAdapter.setOnCouponClickListener(object : ChooseCouponAdapter.CouponListener{
            override fun CouponItem(mData: Coupon, position: Int, isUser: Boolean) {
                //条目点击
                val couponOrderBean = CouponOrderBean()
                // The result goes back only to EventBus subscribers registered for
                // CouponOrderBean.
                couponOrderBean.id = mData.id.toString()
                // Formats the amount to two decimals, so 5.0 becomes "5.00" and 12.5 becomes
                // "12.50".
                val df = DecimalFormat("0.00")
                val couponPrice: String = df.format(mData.couponAmount)
                // Stores the inverse of the adapter's isUser flag.
                couponOrderBean.isUser = !isUser
                couponOrderBean.couponAmount = couponPrice
                EventBus.getDefault().post(couponOrderBean)
                this@ChooseCouponActivity.finish()
            }

        })

    }

    override fun initData() {
        requestCoupon()
    }


    /**
     * 获得全部的优惠券列表
     */
    private fun requestCoupon() {
        val retrofit = APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
        retrofit.getCouponListByUserId(mapOf("userId" to Flag.USER_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :APIResponse<CouponListBean>(this@ChooseCouponActivity){
                override fun success(data: CouponListBean?) {
                    if (data != null){
                        // An empty or null result leaves the adapter's previous data in place and
                        // only shows a toast.
                        mCouponList = data.results
                        if (mCouponList != null && mCouponList.size> 0){
                            mChooseAdapter.setDatas(mCouponList)
                        }else{
                            "暂无可用优惠券".shortToast(context)
                        }
                    }else{
                        "暂无可用优惠券".shortToast(context)
                    }
                }

                override fun failure(errorMsg: String?) {
                   // Shows the error text only when there is one, and otherwise nothing is shown.
                   errorMsg?.let { it.shortToast(context) }
                }

            })
    }
}
