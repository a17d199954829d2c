/*
 * Shows the buy-out details of one rented order and lets the user settle the price difference
 * between buying the item and what was already paid. startActivity puts the order id in the
 * intent, and initView reads it, wires the views and calls buyOutDetails. That response fills the
 * screen and sets totalPrice. The pay button then uses the sign of totalPrice and the three
 * payment flags to choose between getPay and weChatPay. Each onResume hands the order to
 * BaseRequestApi.callbackPolling, and its callback broadcasts success, opens PaySuccessActivity
 * and closes this screen.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.bean.ALIPay
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.BuyOutBean
import com.android.girlin.home.goods.PaySuccessActivity
import com.android.girlin.pay.WeChatPayUtils
import com.android.girlin.shop.activity.WebViewActivity

import coil.load

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

class ApplyForBuyOutActivity : CommonBaseActivity(R.layout.activity_apply_for_buyout), View.OnClickListener {

    /**
     * Payment-method flags for Alipay, WeChat and card; onClick keeps at most one of them true,
     * and all three may be false after a deselect.
     */
    var weALiIsSelect: Boolean = false
    var weChatIsSelect: Boolean = false
    var weCartSelect: Boolean = false
    lateinit var userCenterAppBar: LinearLayout
    private lateinit var ali_ll: LinearLayout
    private lateinit var ali_img: ImageView
    private lateinit var weChatLL: LinearLayout
    private lateinit var weChatImg: ImageView
    private lateinit var card_ll: LinearLayout
    private lateinit var card_img: ImageView
    lateinit var btnGoOrder: TextView
    lateinit var diffInfo: TextView
    lateinit var tv: TextView
    /**
     * The pattern always keeps two decimals, so 0.5 shows as "0.50" and 12 as "12.00".
     */
    var formatPrice: DecimalFormat = DecimalFormat("0.00")

    /**
     * Read from the intent in initView; a null id is sent as an empty string by every request
     * below.
     */
    var orderId: String? = ""
    var orderGoodsId: String? = ""
    /**
     * Difference returned by buyOutDetails; it stays 0.0 until that response arrives, so an early
     * tap on the pay button takes the no-payment path.
     */
    var totalPrice = 0.0

    var successOrderId = ""
    
    companion object {
        /**
         * JvmStatic lets Java callers invoke this as a plain static method.
         */
        @JvmStatic
        fun startActivity(activity: Context?, orderId: String) {
            val intent = Intent(activity, ApplyForBuyOutActivity().javaClass)
            // The key "orderId" must match the one read back in initView.
            intent.putExtra("orderId", orderId)
            activity?.startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the web payment page, with the
        // "buyout" tag and the current order id.
        BaseRequestApi.callbackPolling(
            this,
            orderId ?: "",
            "buyout",
            object : BaseRequestApi.CallbackPolling {
                // A result here is treated as a finished buy-out: the event string "buyOutSuccess"
                // goes to EventBus subscribers before the success screen opens and this one
                // finishes.
                override fun callbackPolling(data: RollRequestBean) {
                    val eventBusBean = EventBusBean()
                    eventBusBean.bean = "buyOutSuccess"
                    EventBus.getDefault().post(eventBusBean)
                    PaySuccessActivity.startActivity(this@ApplyForBuyOutActivity)
                    finish()
                }
            })

    }
    override fun initData() {
    }

    override fun initView() {
        orderId = intent.getStringExtra("orderId")
        userCenterAppBar = this.findViewById(R.id.applyForButOut)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        // initHeader receives the custom app bar layout, and the title and status-bar text mode
        // are set after it.
        initHeader(userCenterAppBar)
        (findViewById<TextView>(R.id.tv_title_center)).text = "申请买断"
        setBarTextModal(this, true)

        ali_ll = this.findViewById(R.id.ali_ll)
        ali_img = this.findViewById(R.id.ali_img)
        ali_ll.setOnClickListener(this)

        weChatLL = this.findViewById(R.id.weChatLL)
        weChatImg = this.findViewById(R.id.weChatImg)
        weChatLL.setOnClickListener(this)

        card_ll = this.findViewById(R.id.card_ll)
        card_img = this.findViewById(R.id.card_img)
        card_ll.setOnClickListener(this)
        diffInfo = this.findViewById(R.id.diffInfo)
        tv = this.findViewById(R.id.tv)

        btnGoOrder = this.findViewById(R.id.btnGoOrder);
        // The payment method is only checked at tap time, so the flags can change freely before
        // this.
        btnGoOrder.setOnClickListener(View.OnClickListener {
            // Zero or negative means nothing is owed (refund case), so the buy-out request goes
            // out with type "aliPay" even if no method is selected.
            if(totalPrice <= 0) {
                getPay("aliPay")
            } else {
                //支付宝支付
                if (weALiIsSelect) {
                    getPay("alipay")

                }
                //微信支付
                else if (weChatIsSelect) {
                    // WeChat skips buyOut and passes the order id straight to WeChatPayUtils with
                    // status "1".
                    weChatPay(orderId)
                }
                else if (weCartSelect) {
                    getPay("cart")
                }
                else {
                    shortToast("请选择支付方式", this)
                }
            }
        })
        buyOutDetails()
    }

    /**
     * Posts the order id and payment type to buyOut and acts on the returned payData string.
     */
    private fun getPay(payStr: String) {
        var map = mutableMapOf<String, Any?>()
        map["id"] = orderId ?: ""
        map["type"] = payStr
        // The request runs on the io scheduler and the callbacks run on the main thread, which the
        // view and toast calls need.
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .buyOut(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<ALIPay?>(this, false) {

                override fun success(data: ALIPay?) {
                    if (data != null) {
                        // A null response or empty payData does nothing, so the user stays on this
                        // screen with no message.
                        if(!data.payData.isNullOrEmpty()){
                            // A value starting with "http" (which includes "https") is a page to
                            // load, so it opens WebViewActivity under the "ALIPAY_URL" extra.
                            if(data.payData!!.startsWith("https") || data.payData!!.startsWith("http")){
                                var intentAli = Intent(context, WebViewActivity::class.java)
                                intentAli.putExtra("ALIPAY_URL", data.payData)
                                context.startActivity(intentAli)
                            }else{
                                // Any other payData is shown to the user as a toast.
                                shortToast(data.payData!!, this@ApplyForBuyOutActivity)
                                return
                            }
                        }
                    }
                }
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }
                }
            })
    }

    /**
     * 买断页面详情
     */
    private fun buyOutDetails() {
        // Loads the buy-out summary for the order, fills every label and sets the pay-or-refund
        // layout.
        var map = mutableMapOf<String, Any?>()
        map["id"] = orderId ?: ""
       APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .buyOutDetails(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<BuyOutBean?>(this, false) {

                override fun success(data: BuyOutBean?) {

                    if (data != null) {
                        // orderGoodsId is stored here but nothing in this screen reads it.
                        orderGoodsId = data.goods.id.toString()
                        findViewById<TextView>(R.id.goodsName).text = data.goods.name
                        findViewById<TextView>(R.id.rentPrice).text = "¥ "+data.goodsDetail.rentPrice +"/天"

                        findViewById<TextView>(R.id.goodsDate).text = "租期：" + data.rentStartTime + "至" + data.rentEndTime
                        findViewById<TextView>(R.id.rentDay).text = "x "+data.rentDays
                        findViewById<TextView>(R.id.goodsColor).text = "颜色：" + data.goodsDetail.color+" 尺码："+data.goodsDetail.norms
                        findViewById<ImageView>(R.id.goodsImg).apply {
                            // CoilUtil.checkImgUri prepares the sku picture address; a failed load
                            // falls back to a local mipmap.
                            load(CoilUtil.checkImgUri(data.goodsDetail.skuPic)) {
                                crossfade(true)
                                error(R.mipmap.test_girl)
                            }
                        }

                        // The bayOutPrice label shows the market price, while the bayOutPrice
                        // field of the response drives totalPrice below.
                        var buyOutPrice:Double = data.marketPrice


                        findViewById<TextView>(R.id.bayOutPrice).text = formatPrice.format(buyOutPrice)
                        findViewById<TextView>(R.id.realPrice2).text = formatPrice.format(data.deposit)
                        findViewById<TextView>(R.id.realPrice3).text = formatPrice.format(data.price)
                        findViewById<TextView>(R.id.realPrice4).text = formatPrice.format(data.useGoodsAmount)
                        findViewById<TextView>(R.id.orderRealPrice).text = formatPrice.format(data.totalAmount)
                        // Positive means the user must pay more; zero or negative means money is
                        // returned.
                        totalPrice= data.bayOutPrice
                        // The total shows the absolute value, so -12.5 appears as "12.50"; the
                        // sign only appears in the differences label.
                        findViewById<TextView>(R.id.total_price).text = formatPrice.format(Math.abs(totalPrice))
                        // For 8.3 this shows "¥8.30"; for -12.5 it shows "-¥12.50"; for 0 the else
                        // branch gives "-¥0.00".
                        if(totalPrice>0) {
                            findViewById<TextView>(R.id.differences).text = "¥" + formatPrice.format(totalPrice)
                        } else {
                            findViewById<TextView>(R.id.differences).text = "-¥" + formatPrice.format(Math.abs(totalPrice))
                        }
                        // The pay case shows the payment-method block and hides both tips; the
                        // refund case does the opposite, so in a refund no method can be picked.
                        if (totalPrice > 0) {
                            tv.setText("支付金额：")
                            diffInfo.setText("支付差价")
                            findViewById<TextView>(R.id.tips_tv).visibility = View.GONE
                            findViewById<TextView>(R.id.tips_tv_2).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.pay_way).visibility = View.VISIBLE
                        } else {
                            tv.setText("退回金额：")
                            diffInfo.setText("退回差价")
                            findViewById<TextView>(R.id.tips_tv).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tips_tv_2).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.pay_way).visibility = View.GONE
                        }
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }
                }
            })

    }


    /**
     * 微信支付
     */
    private fun weChatPay(ids: String?) {
        var status = "1"
        WeChatPayUtils.weChatPayUtils(this@ApplyForBuyOutActivity, status, ids)
    }

    /**
     * Each row works as a toggle: tapping an unselected row selects it and clears the other two,
     * and tapping the selected row clears only its own flag and icon.
     */
    override fun onClick(v: View?) {
        var idrs = 0
        when (v?.id) {
            R.id.ali_ll -> {
                if (weALiIsSelect == false) {
                    weALiIsSelect = true
                    weChatIsSelect = false
                    weCartSelect = false
                    idrs = R.mipmap.icon_select_click
                    // changeImg sets all three icons at once, so the old selection's icon is reset
                    // in the same step.
                    changeImg(idrs, R.mipmap.icon_select_notclick, R.mipmap.icon_select_notclick)
                } else {
                    weALiIsSelect = false
                    ali_img.setImageResource(R.mipmap.icon_select_notclick)
                }
            }
            R.id.weChatLL -> {
                if (weChatIsSelect == false) {
                    weALiIsSelect = false
                    weChatIsSelect = true
                    weCartSelect = false
                    idrs = R.mipmap.icon_select_click
                    changeImg(R.mipmap.icon_select_notclick, idrs, R.mipmap.icon_select_notclick)
                } else {
                    weChatIsSelect = false
                    weChatImg.setImageResource(R.mipmap.icon_select_notclick)
                }
            }
            R.id.card_ll -> {
                if (!weCartSelect) {
                    weALiIsSelect = false
                    weChatIsSelect = false
                    weCartSelect = true
                        idrs = R.mipmap.icon_select_click
                    changeImg(R.mipmap.icon_select_notclick, R.mipmap.icon_select_notclick, idrs)
                } else {
                    weCartSelect = false
                    card_img.setImageResource(R.mipmap.icon_select_notclick)
                }
            }

        }
    }

    /**
     * Takes icon resources in the fixed order Alipay, WeChat, card and applies each to its image
     * view.
     */
    private fun changeImg(first: Int, second: Int, third: Int) {
        ali_img.setImageResource(first)
        weChatImg.setImageResource(second)
        card_img.setImageResource(third)
    }

}
