/*
 * Shows an unpaid order, looked up by the "id" extra, and lets the user pay it, cancel it or
 * change its delivery address. Every onResume reloads the order details into the views. If a
 * payment was started, onResume also polls for the result; on success it posts the "toBeOut"
 * event, opens the success screen with the order's bonus points and closes. A confirmed cancel
 * posts the same EventBus event before closing, so other screens react to both ways of leaving
 * this state alike.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.load

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.DialogListener
import com.android.baselibrary.view.PayDialog
import com.android.girlin.R
import com.android.girlin.bean.AppRequestApi
import com.android.girlin.home.goods.PaySuccessActivity
import com.android.girlin.pay.WeChatPayUtils
import com.android.girlin.usercenter.presenter.WaitingForTheBuyerToPayPresenter

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * 待付款订单详情：商品、地址和金额，可付款、取消订单和修改地址
 */
class WaitingForTheBuyerToPayActivity : BaseActivity<WaitingForTheBuyerToPayPresenter>(), View.OnClickListener {
    /**
     * The order key for every request here; orEmpty turns a missing extra into a non-null string
     * where a call needs one.
     */
    private var id: String? = ""
    private var isSubmit = false//已发起支付，返回页面时轮询支付结果
    /**
     * Refreshed by each order-details reply, so polling passes on the value from the latest load.
     */
    private var bonusPoints = 0//订单的奖励积分，支付成功页显示
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private val formatPrice = DecimalFormat("0.00")

    override fun createP(): WaitingForTheBuyerToPayPresenter = WaitingForTheBuyerToPayPresenter()

    override fun getLayoutID(): Int = R.layout.activity_waiting_for_the_buyer_to_pay

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<TextView>(R.id.tv_title_center).text = "等待买家付款"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        id = intent.getStringExtra("id")
        findViewById<TextView>(R.id.changeAddress).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_order).setOnClickListener(this)
        findViewById<TextView>(R.id.pay_tv).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // isSubmit is reset only when polling succeeds, so every resume after a payment was
        // started polls again until then.
        if (isSubmit) {
            BaseRequestApi.callbackPolling(this, id.orEmpty(), "pay", object : BaseRequestApi.CallbackPolling {
                override fun callbackPolling(data: RollRequestBean) {
                    // Cleared first, so a later resume cannot start another poll for an order that
                    // is already paid.
                    isSubmit = false
                    toBeOut()
                    // The points travel as text, e.g. 30 becomes "30".
                    PaySuccessActivity.startActivity(this@WaitingForTheBuyerToPayActivity, "$bonusPoints")
                    finish()
                }
            })
        }
        // Runs on every resume, including the first one after initView, so coming back to this
        // screen always redraws it from the server's data.
        getOrderInfo()
    }

    private fun getOrderInfo() {
        BaseRequestApi.orderDetails(this, id, object : BaseRequestApi.GoodsDetails {
            override fun goodsDetails(data: RefundBean) {
                bonusPoints = data.bonusPoints
                findViewById<TextView>(R.id.userName).text = data.userName
                findViewById<TextView>(R.id.userNumber).text = data.userPhone
                findViewById<TextView>(R.id.userAddress).text = data.detail
                findViewById<ImageView>(R.id.shopImg).load(CoilUtil.checkImgUri(data.goodsDetail.skuPic)) {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }
                findViewById<TextView>(R.id.goods_name_tv).text = data.goods.name
                findViewById<TextView>(R.id.goods_color_tv).text =
                    "颜色：" + data.goodsDetail.color + " " + "尺码：" + data.goodsDetail.norms
                findViewById<TextView>(R.id.startRentTv).text = "租期：" + data.rentStartTime + "至" + data.rentEndTime
                findViewById<TextView>(R.id.rentDayPrice).text = "¥ " + formatPrice.format(data.goodsDetail.rentPrice) + " / 天"
                findViewById<TextView>(R.id.rentDays).text = "x " + data.rentDays
                findViewById<TextView>(R.id.totalPriceTv).text = "¥ " + formatPrice.format(data.totalAmount)
                // The discount shown is the coupon amount plus the points deduction, e.g. 5 and
                // 2.5 give "¥ 7.50".
                findViewById<TextView>(R.id.preferential).text =
                    "¥ " + formatPrice.format(data.couponNum + data.integralDeductAmount)
                // actualAmount is shown as the server reports it and is not computed from the
                // figures above.
                findViewById<TextView>(R.id.realPays).text = "¥ " + formatPrice.format(data.actualAmount)
                findViewById<TextView>(R.id.order_num).text = data.id.toString()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 4100 is the request code that onActivityResult matches.
            R.id.changeAddress -> DeliveryAddressActivity.startActivity(this, id.orEmpty(), "From_TO_BE_PAY", 4100)
            R.id.cancel_order -> showDialog()
            R.id.pay_tv -> PayDialog.Builder(this).create().setPayListener(object : DialogListener {
                override fun dialogListener(text: String) {
                    if (text == "alipay") {
                        // The order id is sent with a trailing comma, e.g. "123" becomes "123,";
                        // the WeChat call below sends the same form.
                        AppRequestApi.ordersPay(this@WaitingForTheBuyerToPayActivity, "$id,")
                        // Set right after starting payment so the next onResume polls for the
                        // result. A choice other than "alipay" or "wechat" starts nothing and
                        // leaves the flag unset.
                        isSubmit = true
                    } else if (text == "wechat") {
                        WeChatPayUtils.weChatPayUtils(this@WaitingForTheBuyerToPayActivity, "0", "$id,")
                        isSubmit = true
                    }
                }
            }).show()
        }
    }

    private fun showDialog() {
        val dialog = MaterialDialog(this)
        dialog.customView(R.layout.dialog_cancel_order, noVerticalPadding = true)
        dialog.findViewById<TextView>(R.id.confirmSubmit).setOnClickListener {
            BaseRequestApi.cancelOrder(this, id.orEmpty(), "", object : BaseRequestApi.AppCallBack {
                override fun callBack(data: String) {
                    "取消成功".shortToast(this@WaitingForTheBuyerToPayActivity)
                    // The list screens are told first, then the dialog closes and this screen
                    // finishes.
                    toBeOut()
                    dialog.dismiss()
                    finish()
                }
            })
        }
        dialog.findViewById<TextView>(R.id.confirmCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
        dialog.view.setBackgroundResource(R.color.transparent)
    }

    /**
     * 订单离开待付款，通知订单列表刷新
     */
    private fun toBeOut() {
        // Subscribers recognise this event by the bean text "toBeOut".
        EventBus.getDefault().post(EventBusBean().also { it.bean = "toBeOut" })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the address screen's reply is handled, and only when it carries data; a reply
        // without data leaves the shown address unchanged.
        if (requestCode == 4100 && data != null) {
            val addressId = data.getStringExtra("addressId")
            // The views take the returned extras at once, before the server is asked to change the
            // address.
            findViewById<TextView>(R.id.userName).text = data.getStringExtra("userName")
            findViewById<TextView>(R.id.userNumber).text = data.getStringExtra("userPhone")
            findViewById<TextView>(R.id.userAddress).text = data.getStringExtra("addressInfo")
            // Without an address id the views still change, but no request is sent.
            if (!addressId.isNullOrEmpty()) {
                BaseRequestApi.changeAddress(this, id.orEmpty(), addressId)
            }
        }
    }

    override fun recycle() {}

    companion object {
        /**
         * orderJson 为列表中的订单，详情以接口数据为准，不再读取
         */
        @JvmStatic
        fun startActivity(context: Context?, id: String, orderJson: String) {
            context?.startActivity(Intent(context, WaitingForTheBuyerToPayActivity::class.java).putExtra("id", id))
        }
    }
}
