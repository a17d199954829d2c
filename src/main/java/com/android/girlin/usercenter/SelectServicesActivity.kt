/*
 * Shows the details of one rental order, passed in as a JSON string, and lets the user choose one
 * of three after-sale services. initView parses the extra into a ReturnGoodsResult, fills the
 * image and text views from it and wires three option rows. A click opens ApplyRefundActivity with
 * the order id and a code of "1", "2" or "3", chosen by which row was tapped. The activity stays
 * registered on EventBus from initView until onDestroy, and closes itself when the string
 * "ApplyRefundSuccess" is posted.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.load

import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectServicesActivity:CommonBaseActivity(R.layout.activity_select_services), View.OnClickListener {
    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, detailsContent: String) {
            val intent = Intent(activity, SelectServicesActivity::class.java)
            intent.putExtra("detailsContent", detailsContent)
            activity?.startActivity(intent)
        }
    }

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center:TextView
    lateinit var refund:LinearLayout
    lateinit var refund_goods:LinearLayout
    lateinit var exchange_goods:LinearLayout
    lateinit var myResult:ReturnGoodsResult
    var detailsContent = ""

    override fun initView() {
        // Registration here is paired with unregister in onDestroy, so onMessageEvent only
        // receives events while this screen exists.
        EventBus.getDefault().register(this)
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "选择服务"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener{
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        refund = findViewById(R.id.refund)
        refund_goods = findViewById(R.id.refund_goods)
        exchange_goods = findViewById(R.id.exchange_goods)
        refund.setOnClickListener(this)
        refund_goods.setOnClickListener(this)
        exchange_goods.setOnClickListener(this)

        detailsContent = intent.getStringExtra("detailsContent").toString()
        // myResult is lateinit and onClick reads it again, so this parse must succeed before any
        // option row is clicked.
        myResult = GsonUtil.fromJson2Object<ReturnGoodsResult>(detailsContent, ReturnGoodsResult::class.java)
        val goodsImg = findViewById<ImageView>(R.id.goodsImg)
        // If the picture fails to load, the bundled test_girl image is shown instead.
        goodsImg.load(CoilUtil.checkImgUri(myResult.goodsDetail.skuPic)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        findViewById<TextView>(R.id.goodsName).text = myResult.goods.name
        findViewById<TextView>(R.id.goodsPriceForDay).text ="¥ "+myResult.goodsDetail.rentPrice+"/ 天"
        findViewById<TextView>(R.id.my_time).text = "租期："+myResult.rentStartTime+"至"+myResult.rentEndTime
        findViewById<TextView>(R.id.goodsRentDays).text = "x "+myResult.rentDays
        findViewById<TextView>(R.id.goodsColor).text = "颜色："+myResult.goodsDetail.color
        findViewById<TextView>(R.id.mytotal).text = "实付 ¥"+myResult.actualAmount
    }

    override fun initData() {

    }

    /**
     * All three rows pass the same order id and differ only in the type code: refund gives "1",
     * refund_goods gives "2" and exchange_goods gives "3".
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refund ->{
                ApplyRefundActivity.startActivity(this,myResult.id.toString(),"1")
            }
            R.id.refund_goods ->{
                ApplyRefundActivity.startActivity(this,myResult.id.toString(),"2")
            }
            R.id.exchange_goods ->{
                ApplyRefundActivity.startActivity(this,myResult.id.toString(),"3")
            }
        }
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread; only
     * "ApplyRefundSuccess" closes the screen and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event:String) {
        when (event) {
            "ApplyRefundSuccess" ->{
                this.finish()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
