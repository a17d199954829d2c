/*
 * Shows the outcome of an order complaint: it reads an order id and a refund id from the launching
 * intent, fetches the order, and fills in goods, order number, reason, date and status-specific
 * texts and buttons. The fetched refund status is kept in refundStatus, which the single action
 * button reads at click time to either reopen the complaint form (2) or send a cancel request
 * keyed by the refund id (3). Both requests run on the IO scheduler and deliver results on the
 * main thread.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//申诉结果页
class ComplaintResultActivity : CommonBaseActivity(R.layout.complaint_result_layout) {
    companion object {
        /**
         * The content argument is stored under the orderId extra, and id under the id extra that
         * initTitle reads back.
         */
        @JvmStatic
        fun startActivity(activity: Context?, content: String, id: String) {
            val intent = Intent(activity, ComplaintResultActivity::class.java)
            intent.putExtra("orderId", content)
            intent.putExtra("id", id)
            activity?.startActivity(intent)
        }
    }
    /**
     * Order id sent to the order lookup in orderDetails.
     */
    var orderId: String = ""
    /**
     * Refund record id, sent only by refundOrder when the complaint is cancelled.
     */
    var id: String = ""
    /**
     * Stays 0 until orderDetails succeeds, so a click on the action button before then matches no
     * branch and does nothing.
     */
    var refundStatus = 0
    override fun initView() {
        initTitle()
    }

    fun initTitle() {
        findViewById<TextView>(R.id.tv_title_center).text = resources.getString(R.string.complainting)
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        // Missing extras become empty strings rather than null, so both requests still run, just
        // with an empty id.
        orderId = intent.getStringExtra("orderId") ?: ""
        id = intent.getStringExtra("id") ?: ""
        // Fired before the click listener is attached; the listener reads refundStatus only when
        // clicked, so it acts on whatever the response has stored by then.
        orderDetails()
        findViewById<TextView>(R.id.cancelAppeal).setOnClickListener {
            // Status 1, where the button is hidden, and any other value fall through without
            // action.
            when (refundStatus) {
                //再次申诉
                2->{
                    OrderComplaintApplyActivity.startActivity(this, orderId)
                }
                //取消申诉
                3->{
                    refundOrder()
                }
            }
        }
        findViewById<View>(R.id.serviceLayout).setOnClickListener {
            ContactServiceDialog.Builder(this).create().show()
        }
    }

    /**
     * Sends the refund id, not the order id; on success it shows a toast and closes the page, on
     * failure it toasts the server message only if one is given.
     */
    private fun refundOrder() {
        val map = mutableMapOf<String, Any>()
        map["id"] = id
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .deApplyReFundById(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this, false) {
                override fun success(data: String?) {
                    shortToast("取消成功", this@ComplaintResultActivity)
                    finish()
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(it, context)
                    }
                }
            })
    }

    private fun orderDetails() {
        val map = mutableMapOf<String, Any>()
        map["id"] = orderId
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).order(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RefundBean>(this, false) {
                // Every field read is null-safe, so a null body leaves the texts null and
                // refundStatus at 0.
                override fun success(returnGoodsResult: RefundBean?) {
                    findViewById<TextView>(R.id.goodsName).text = returnGoodsResult?.goods?.name
                    findViewById<TextView>(R.id.orderNumber).text = "订单编号：${returnGoodsResult?.trade?.orderIds}"
                    val img = returnGoodsResult?.goodsDetail?.skuPic
                    // Shows a bundled image when the load fails.
                    findViewById<ImageView>(R.id.goodsImg).load(CoilUtil.checkImgUri(img)) {
                        crossfade(true)
                        error(R.mipmap.test_girl)
                    }
                    // Stored before the when so the button handler matches the state shown here;
                    // for example 2 relabels the button as a new application and routes clicks to
                    // the complaint form.
                    refundStatus = returnGoodsResult?.refundStatus ?: 0
                    findViewById<TextView>(R.id.reason).text = returnGoodsResult?.applyRefund?.reason
                    // Values other than 1, 2 and 3 leave the layout's default texts and visibility
                    // untouched.
                    when (returnGoodsResult?.refundStatus) {
                        //申诉拒绝
                        2 -> {
                            findViewById<TextView>(R.id.orderState).text = "订单状态：申诉失败"
                            findViewById<TextView>(R.id.cancelAppeal).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.cancelAppeal).text = "再次申请"
                            findViewById<View>(R.id.serviceLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.result).text = "申诉失败"
                        }
                        //申诉进行中
                        3 -> {
                            findViewById<TextView>(R.id.orderState).text = "订单状态：申诉进行中"
                            findViewById<TextView>(R.id.cancelAppeal).visibility = View.VISIBLE
                            findViewById<View>(R.id.serviceLayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.result).text = "申诉进行中"
                        }
                        //申诉成功
                        1 -> {
                            findViewById<TextView>(R.id.orderState).text = "订单状态：申诉成功"
                            findViewById<TextView>(R.id.cancelAppeal).visibility = View.GONE
                            findViewById<View>(R.id.serviceLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.result).text = "申诉成功"
                        }
                    }

                    val createDate = returnGoodsResult?.createDate
                    // A null or empty date keeps the layout's original text instead of being
                    // parsed.
                    if (!createDate.isNullOrEmpty())
                        findViewById<TextView>(R.id.createTime).text = TimeUtil.parseTime(createDate)
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let {
                        shortToast(it, context)
                    }
                }

            })
    }

    override fun initData() {
    }
}
