/*
 * Shows the refund details of one order, identified by an "orderId" extra that either companion
 * launcher puts in the Intent. initView reads that extra, marks a linked message as read when a
 * positive "MsgId" extra is present, sets up the title bar, and then calls orderDetails.
 * orderDetails fetches the order as a RefundBean off the main thread and, on the main thread,
 * writes its fields into the views. Refund-specific fields are filled only when the response
 * carries an applyRefund record, so the layout defaults stay in place for orders without one.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.presenter.RefundDetailsPresenter

import coil.load

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class RefundDetailsActivity : BaseActivity<RefundDetailsPresenter>() {

    /**
     * Both launchers store the id under the key "orderId". Only the second also stores "MsgId",
     * which initView uses to mark the message as read.
     */
    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, orderId: String) {
            val intent = Intent(activity, RefundDetailsActivity::class.java)
            intent.putExtra("orderId", orderId)
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(activity: Context?, id: String, msgId: Long) {
            val intent = Intent(activity, RefundDetailsActivity::class.java)
            intent.putExtra("orderId", id)
            intent.putExtra("MsgId", msgId)
            activity?.startActivity(intent)
        }
    }

    /**
     * Empty until initView reads the Intent. If the extra is missing, the request goes out with ""
     * as the id.
     */
    var orderId = ""
    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView

    override fun createP(): RefundDetailsPresenter {
        return RefundDetailsPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_refund_details
    }

    override fun initView() {
        orderId = intent.getStringExtra("orderId") ?: ""
        // getLongExtra falls back to 0, so launches from the one-argument startActivity skip
        // readMsg. Only a positive id marks the message (type 0) as read, and no callback is
        // passed.
        val msgID = intent.getLongExtra("MsgId", 0L)
        if (msgID > 0) {
            BaseRequestApi.readMsg(this, mapOf("userId" to Flag.USER_ID, "type" to (0), "messageId" to (msgID)), null)
        }
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById<TextView>(R.id.tv_title_center)
        tv_title_center.text = "退款详情"
        val iv_title_left = findViewById<ImageView>(R.id.iv_title_left)
        iv_title_left.setImageResource(R.mipmap.icon_return_default_2)
        iv_title_left.setOnClickListener(View.OnClickListener { finish() })
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        // Runs last because the request body uses orderId, which is assigned at the top of
        // initView.
        orderDetails()
    }

    /**
     * Sends a map holding only "id" to BaseApi.order. The call is subscribed on the io scheduler
     * and observed on the Android main thread, so the success and failure callbacks can touch
     * views directly.
     */
    private fun orderDetails() {
        val map = mutableMapOf<String, Any>()
        map.put("id", orderId)
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
                .order(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<RefundBean>(this, false) {
                    override fun success(data: RefundBean?) {
                        // A null body leaves every view unchanged. A missing applyRefund skips the
                        // price and time here and the whole refund block further down.
                        if (data != null) {
                            if (data.applyRefund != null) {
                                findViewById<TextView>(R.id.price).text = data.applyRefund.amount.toString()
                                findViewById<TextView>(R.id.time).text = TimeUtil.parseTime(data.applyRefund.createDate)
                            }
                            // Only the exact string "alipay" selects the Alipay message. Any other
                            // payType, including null, falls through to the WeChat message.
                            if (data.trade.payType == "alipay") {
                                findViewById<TextView>(R.id.account).text = "退回账户：将于3个工作日后返还至支付宝账户"
                            } else {
                                findViewById<TextView>(R.id.account).text = "退回账户：将于3个工作日后返还至微信账户"
                            }
                            // Status 4 shows "refunded", 6 "refunding" and 5 "refund failed". Any
                            // other value leaves refundState as the layout set it.
                            when (data.refundStatus) {
                                4 -> {
                                    findViewById<TextView>(R.id.refundState).text = "已退款"
                                }
                                6 -> {
                                    findViewById<TextView>(R.id.refundState).text = "退款中"
                                }
                                5 -> {
                                    findViewById<TextView>(R.id.refundState).text = "退款失败"
                                }
                            }
                            val skuPic = findViewById<ImageView>(R.id.goods_img)
                            // The raw skuPic goes through CoilUtil.checkImgUri before Coil loads
                            // it. If the load fails, R.mipmap.test_girl is shown instead.
                            val imgUrl = CoilUtil.checkImgUri(data.goodsDetail.skuPic)
                            skuPic.load(imgUrl) {
                                crossfade(true)
                                error(R.mipmap.test_girl)
                            }
                            findViewById<TextView>(R.id.goodsName).text = data.goods.name
                            findViewById<TextView>(R.id.priceForDay).text = "¥ ${data.goodsDetail.rentPrice}/天"
                            findViewById<TextView>(R.id.goodsDate).text = "租期：" + data.rentStartTime + "至" + data.rentEndTime
                            findViewById<TextView>(R.id.rentDay).text = "x " + data.rentDays
                            findViewById<TextView>(R.id.goodsColor).text = "颜色：" + data.goodsDetail.color + "  " +
                                    "尺码：" + data.goodsDetail.norms
                            findViewById<TextView>(R.id.real_price).text = data.actualAmount.toString()
                            findViewById<TextView>(R.id.breachOfContractDamages).text = data.liquidated.toString()
                            // rentPrice is actualAmount minus the refund amount. Both numbers are
                            // built from their toString text, so the printed decimals are used
                            // exactly. Example: actualAmount 100.5 and amount 30 give 70.5.
                            if (data.applyRefund != null) {
                                val rentPrice = BigDecimal.ZERO
                                        .add(BigDecimal(data.actualAmount.toString()).subtract(BigDecimal(data.applyRefund.amount.toString())))
                                findViewById<TextView>(R.id.rentPrice).text = rentPrice.toString()
                                findViewById<TextView>(R.id.refundAmount).text = data.applyRefund.amount.toString()
                                findViewById<TextView>(R.id.reason).text = data.applyRefund.reason
                                findViewById<TextView>(R.id.number).text = data.applyRefund.orderId.toString()
                                findViewById<TextView>(R.id.apply_time).text = TimeUtil.parseTime(data.applyRefund.createDate)
                            }
                        }
                    }

                    // Shows a short toast only when a message is supplied. A null message produces
                    // no feedback.
                    override fun failure(errorMsg: String?) {
                        if (errorMsg != null) {
                            errorMsg.shortToast(context)
                        }
                    }
                })
    }

    override fun recycle() {
    }
}
