/*
 * Shows the after-sales (refund) details of one order, identified by the orderId extra, and lets
 * the user copy the return address, enter a return tracking number or withdraw the refund
 * application. initView wires the views and click handlers once, and may mark a message as read.
 * onResume calls orderDetails on every resume, which fills the views and stores the refund
 * application. refundOrder relies on that stored application, so withdrawing only works after a
 * fetch has succeeded. The refundSubStatus from the response picks which of five progress steps is
 * highlighted and which actions are visible.
 */
package com.android.girlin.usercenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import coil.load

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.ApplyRefund_
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.BannerPointView
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R
import com.android.girlin.usercenter.presenter.AfterSalesDetailsPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fields here are shared between the two network calls: orderDetails writes applyRefund and
 * applyRefundId, and refundOrder and the tracking-number click read them.
 */
class AfterSalesDetailsActivity : BaseActivity<AfterSalesDetailsPresenter>() {

    lateinit var tv_title_center: TextView
    lateinit var userCenterAppBar: LinearLayout
    /**
     * tv holds the info banner text; statuses 3, 5 and 7 in orderDetails replace the formatted
     * countdown text with other strings.
     */
    lateinit var tv: TextView
    /**
     * tv_txt is the right-hand title button that withdraws the application; orderDetails hides it
     * except when refundSubStatus is 1.
     */
    lateinit var tv_txt: TextView
    override fun createP(): AfterSalesDetailsPresenter {
        return AfterSalesDetailsPresenter()
    }

    var title: String = ""
    var orderId: String = ""
    /**
     * Stays null until orderDetails succeeds with a non-null applyRefund; both withdraw paths
     * treat null as nothing to act on.
     */
    var applyRefund: ApplyRefund_? = null
    /**
     * Only overwritten when a fetched applyRefund is non-null, so it can keep an older id, but
     * refundOrder checks applyRefund first and never sends it alone.
     */
    var applyRefundId: Long = 0
    lateinit var order_number_tips: TextView
    lateinit var insertOrderNum: TextView

    override fun initView() {
        title = (intent.getStringExtra("title") as String?).toString()
        // A missing extra becomes an empty string, which orderDetails still sends as the id.
        orderId = intent.getStringExtra("orderId") ?: ""
        val msgId = intent.getLongExtra("MsgId", 0L)
        // The default of 0 from getLongExtra means a launch without MsgId (the two-argument
        // startActivity) skips the read-message call.
        if (msgId > 0) {
            BaseRequestApi.readMsg(
                this,
                mapOf(
                    "userId" to Flag.USER_ID,
                    "type" to 0,
                    "messageId" to msgId
                ),
                null
            )
        }
        order_number_tips = findViewById(R.id.order_number_tips);
        tv_title_center = findViewById(R.id.tv_title_center);
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this@AfterSalesDetailsActivity.finish()
        }
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_txt = findViewById(R.id.tv_title_right)
        tv_txt.text = "撤销申请"
        findViewById<LinearLayout>(R.id.afterSaleLL)
        findViewById<View>(R.id.view_line)
        insertOrderNum = findViewById<TextView>(R.id.insertOrderNum)
        tv_txt.setTextColor(resources.getColor(R.color.splash_bg))

        // The click only reaches refundOrder while the button is visible, which orderDetails
        // allows only for refundSubStatus 1.
        tv_txt.setOnClickListener {
            refundOrder()
        }
        // Copies whatever receiveAddress currently shows, so before the first fetch finishes it
        // copies the layout's initial text.
        findViewById<TextView>(R.id.copyTxt).setOnClickListener {
            val cm: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(
                null,
                findViewById<TextView>(R.id.receiveAddress).text.toString()
            )
            cm.setPrimaryClip(mClipData)
            shortToast("复制成功", this)
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        tv = this.findViewById<TextView>(R.id.info_show)
        val str =
            String.format(resources.getString(R.string.sales_details), "6天23小时")
        val builder: SpannableStringBuilder = SpannableStringBuilder(str)
        val foregroundColorSpan = ForegroundColorSpan(Color.BLACK)
        // The highlight spans from the first '6' to the first '时' in the formatted text. For
        // example, in "剩余6天23小时" first is 2 and last is 7. setSpan's end is exclusive, so last + 1
        // (8) is needed to include '时'.
        val first = str.indexOf("6")
        val last = str.indexOf("时")
        builder.setSpan(
            foregroundColorSpan, first, last + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = builder
        findViewById<TextView>(R.id.afterSale_tv).setOnClickListener {
            ContactServiceDialog.Builder(this).create().show()
        }

    }

    /**
     * Refetching on every resume means that after WriteTrackingNumberActivity returns, the
     * tracking label and progress reflect the updated order.
     */
    override fun onResume() {
        super.onResume()
        orderDetails()
    }

    // Greys out a progress point that has already been passed
    internal fun changeStatus(pointView: BannerPointView) {
        pointView.setColorAndRadius(R.color.color_7F7F7F)
    }

    /**
     * Requests the order by orderId on an IO thread and handles the result on the main thread.
     * success fills the goods, rent and refund views, sets the title from refundStatus and drives
     * the progress steps from refundSubStatus. Only then does it store the refund application.
     */
    private fun orderDetails() {
        val map = mutableMapOf<String, Any>()
        map["id"] = orderId
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .order(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RefundBean>(this@AfterSalesDetailsActivity, false) {

                override fun success(data: RefundBean?) {
                    data?.let {
                        findViewById<TextView>(R.id.receivePhone).text = it.telPhone
                        findViewById<TextView>(R.id.receiveAddress).text = it.backDress
                        val url = CoilUtil.checkImgUri(it.goodsDetail.skuPic)
                        // Coil loads the image with a crossfade and shows R.mipmap.test_girl if
                        // loading fails.
                        findViewById<ImageView>(R.id.goodsImg).load(url) {
                            crossfade(true)
                            error(R.mipmap.test_girl)
                        }

                        findViewById<TextView>(R.id.goodsName).text = it.goods.name
                        // Builds text such as "¥ 30/天" when rentPrice is 30.
                        findViewById<TextView>(R.id.priceForDay).text =
                            "¥ " + it.goodsDetail.rentPrice + "/天"
                        findViewById<TextView>(R.id.goodsDate).text =
                            "租期：" + it.rentStartTime + "至" + it.rentEndTime
                        findViewById<TextView>(R.id.rentDay).text = "x " + it.rentDays
                        findViewById<TextView>(R.id.goodsColor).text =
                            "颜色：" + it.goodsDetail.color + " 尺码：" + it.goodsDetail.norms
                        findViewById<TextView>(R.id.actual_payment).text =
                            "实付 ¥" + it.actualAmount
                        // The refund block is skipped entirely when applyRefund is null. An
                        // orderStatus other than "1" or "2" leaves the type text unchanged.
                        // Comparing through toString works whatever type orderStatus has.
                        it.applyRefund?.apply {
                            if ("1" == orderStatus.toString()) {
                                findViewById<TextView>(R.id.type).text = "退款"
                            } else if ("2" == orderStatus.toString()) {
                                findViewById<TextView>(R.id.type).text = "退货退款"
                            }
                            findViewById<TextView>(R.id.application).text = "¥${amount}"
                            findViewById<TextView>(R.id.reason).text = reason
                            findViewById<TextView>(R.id.createTime).text = TimeUtil.parseTime(createDate)
                        }
                        // A null or empty return tracking number offers the entry link. A filled
                        // one only relabels the view and sets no listener here.
                        if (it.returnWuliuNumber.isNullOrEmpty()) {
                            insertOrderNum.text = "填写单号"
                            insertOrderNum.setOnClickListener { _ ->
                                if (applyRefund == null) {
                                    shortToast("该订单已申请撤销", this@AfterSalesDetailsActivity)
                                } else {
                                    WriteTrackingNumberActivity.startActivity(
                                        this@AfterSalesDetailsActivity, orderId, ""
                                    )
                                }
                            }
                        } else {
                            insertOrderNum.text = "已填写"
                        }

                        // Only 4 and 5 have their own titles; every other value, including an
                        // absent one, shows the in-progress title.
                        when (it.refundStatus) {
                            //退款成功
                            4 -> {
                                tv_title_center.text = "退款成功"
                            }
                            //退款失败
                            5 -> {
                                tv_title_center.text = "退款失败"
                            }
                            else -> {
                                tv_title_center.text = "退款进行中"
                            }
                        }
                        // These defaults are applied before the switch so that each sub-status
                        // only changes what differs from them. Any value outside 1 to 7 keeps the
                        // defaults and leaves every progress step as it is.
                        insertOrderNum.visibility = View.VISIBLE
                        tv_txt.visibility = View.GONE
                        order_number_tips.text = "买家未寄回"
                        when (it.refundSubStatus) {
                            // Status 1 is the only case that shows the withdraw button, and it
                            // hides the tracking-number entry.
                            1 -> {
                                tv_txt.visibility = View.VISIBLE
                                insertOrderNum.visibility = View.GONE
                                findViewById<TextView>(R.id.progress_1).setTextColor(resources.getColor(R.color.splash_bg))
                                findViewById<BannerPointView>(R.id.pointView_1).setColorAndRadius(R.color.splash_bg)
                            }
//                        审核中
                            2 -> {
                                insertOrderNum.visibility = View.VISIBLE

                                findViewById<TextView>(R.id.progress_2).setTextColor(resources.getColor(R.color.splash_bg))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                findViewById<BannerPointView>(R.id.pointView_2).setColorAndRadius(R.color.splash_bg)
                            }
//                        审核未通过
                            3 -> {
                                insertOrderNum.visibility = View.GONE
                                findViewById<TextView>(R.id.progress_2).setTextColor(resources.getColor(R.color.black))
                                findViewById<TextView>(R.id.progress_2).text = "审核未通过"
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                findViewById<BannerPointView>(R.id.pointView_2).setColorAndRadius(R.color.black)
                                tv.text = resources.getString(R.string.apply_error)
                            }
//                        买家已寄回
                            4 -> {
                                order_number_tips.text = "我已寄出"
                                findViewById<TextView>(R.id.progress_3).setTextColor(
                                    resources.getColor(
                                        R.color.splash_bg
                                    )
                                )
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_2))
                                findViewById<TextView>(R.id.progress_2).setTextColor(
                                    resources.getColor(
                                        R.color.color_7F7F7F
                                    )
                                )

                                findViewById<BannerPointView>(R.id.pointView_3).setColorAndRadius(R.color.splash_bg)
                            }
//                        买家未寄回
                            5 -> {
                                findViewById<TextView>(R.id.progress_3).setTextColor(resources.getColor(R.color.black))
                                findViewById<TextView>(R.id.progress_3).text = "买家未寄回"
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_2))
                                findViewById<BannerPointView>(R.id.pointView_3).setColorAndRadius(R.color.black)
                                tv.text = resources.getString(R.string.buyer_nor_send)
                            }
                            // Status 6 highlights step 4 after greying steps 1 to 3.
                            6 -> {
                                order_number_tips.text = "我已寄出"
                                findViewById<TextView>(R.id.progress_4).setTextColor(
                                    resources.getColor(
                                        R.color.splash_bg
                                    )
                                )
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_2))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_3))
                                findViewById<BannerPointView>(R.id.pointView_4).setColorAndRadius(R.color.splash_bg)
                            }
                            // Status 7 highlights the final step 5 and shows the refunded amount
                            // in the banner.
                            7 -> {
                                order_number_tips.text = "我已寄出"
                                findViewById<TextView>(R.id.progress_5).setTextColor(
                                    resources.getColor(
                                        R.color.splash_bg
                                    )
                                )
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_1))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_2))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_3))
                                changeStatus(findViewById<BannerPointView>(R.id.pointView_4))
                                findViewById<BannerPointView>(R.id.pointView_5).setColorAndRadius(R.color.splash_bg)
                                tv.text = "¥${it.applyRefund!!.amount} " + resources.getString(R.string.return_goods)
                            }
                        }
                        // Stored after the views are filled; applyRefundId follows only when the
                        // new value is non-null.
                        applyRefund = it.applyRefund;
                        applyRefund?.let {
                            applyRefundId = applyRefund!!.id
                        }
                    }
                }

                // Failures are only shown when there is a message; a null message fails silently.
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }
                }
            })
    }

    /**
     * Withdraws the application loaded by the last successful orderDetails, sending its id rather
     * than orderId. On success it shows a toast and closes the screen; on failure it stays open.
     */
    private fun refundOrder() {
        val map = mutableMapOf<String, Any>()
        // This guard is the only thing preventing a request before any application has been
        // loaded.
        if (applyRefund == null) {
            shortToast("该订单已申请撤销", this)
            return
        }
        map["id"] = applyRefundId
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .deApplyReFundById(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this@AfterSalesDetailsActivity, false) {
                override fun success(data: String?) {
                    shortToast("操作成功", context)
                    this@AfterSalesDetailsActivity.finish()
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }
                }
            })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_after_sales_details
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, id: String,msgId:Long) {
            val intent = Intent(activity, AfterSalesDetailsActivity().javaClass)
            intent.putExtra("orderId", id)
            intent.putExtra("MsgId", msgId)
            activity?.startActivity(intent)
        }

         @JvmStatic
         fun startActivity(activity: Context?, orderId: String) {
            val intent = Intent(activity, AfterSalesDetailsActivity().javaClass)
            intent.putExtra("orderId", orderId)
            activity?.startActivity(intent)
        }
    }

    override fun recycle() {
    }
}
