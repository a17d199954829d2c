/*
 * Shows the detail screen for one rental order and lets the user act on it: change the delivery
 * address, remind shipping, cancel, return early, buy out, review, and copy the order or logistics
 * number. initView binds the views and reads the order id from the intent, and every onResume
 * refetches the order through BaseRequestApi.orderDetails. The detail callback stores the result
 * in myResultBean, fills the text fields and switches visibility by the order's state and
 * subState. onClick, showDialog and onActivityResult then read myResultBean, so their actions do
 * nothing until the first load has finished. A two-column list of recommended goods at the bottom
 * supports favouriting and paging through OnMoreListener.
 */
package com.android.girlin.usercenter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.load

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.usercenter.adapter.UserCenterShoppingAdapter
import com.android.girlin.usercenter.presenter.SellerDeliverGoodsPresenter
import com.example.library.BaseAdapter

import java.text.DecimalFormat

/**
 * Implements View.OnClickListener itself, so every view registered with setOnClickListener(this)
 * is routed through onClick by its view id.
 */
class SellerDeliverGoodsActivity : BaseActivity<SellerDeliverGoodsPresenter>(), View.OnClickListener {
    /**
     * Last order returned by orderDetails; it stays null until the first callback, and every
     * action in onClick and showDialog checks it before use.
     */
    var myResultBean: RefundBean? = null
    lateinit var userCenterAppBar: LinearLayout
    lateinit var notification_tv: TextView
    lateinit var name_tv: TextView
    lateinit var cancel_order: TextView
    lateinit var logistics_img: ImageView
    lateinit var insertOrderNum: TextView
    /**
     * Pattern "0.00" always prints two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    var formatPrice = DecimalFormat("0.00")
    lateinit var orderId: TextView
    /**
     * Order id taken from the "id" extra and sent with each detail request; it stays null when the
     * extra is absent.
     */
    var id: String? = ""
    lateinit var like_rv: RecyclerView
    lateinit var tv_title_center: TextView
    lateinit var userName: TextView
    lateinit var evaluate_success: TextView
    lateinit var userAddress: TextView
    lateinit var userNumber: TextView
    lateinit var sendGoodsDate: TextView
    lateinit var logistics: LinearLayout
    lateinit var beforeReturnDay: TextView
    lateinit var to_send_goods: LinearLayout
    var userCenterShoppingAdapter: UserCenterShoppingAdapter? = null
    lateinit var deliver_ll: LinearLayout
    lateinit var deliver_ll_2: LinearLayout
    lateinit var deliver_ll_3: LinearLayout
    lateinit var logistics_number: TextView
    lateinit var copy_txt: TextView
    lateinit var address_ll: LinearLayout
    /**
     * Adapter for the recommended-goods list, created in initLikeAdapter and also handed to
     * OnMoreListener for paging.
     */
    var likeGoodsAdapter: HomeListAdapterEditor? = null
    lateinit var buyOutTv: TextView


    /**
     * Supplies the presenter that BaseActivity is parameterised with.
     */
    override fun createP(): SellerDeliverGoodsPresenter {
        return SellerDeliverGoodsPresenter()
    }

    /**
     * Binds every lateinit view used later by the detail callback, so it has to complete before
     * getGoodsInfo's callback writes to them.
     */
    override fun initView() {
        tv_title_center = findViewById(R.id.tv_title_center)
        intent.getStringExtra("title")
        copy_txt = findViewById(R.id.logistics_copy)
        copy_txt.setOnClickListener(this)
        logistics_number = findViewById(R.id.logistics_number)

        // This id is the only key for the detail request and for the ids passed on to other
        // screens.
        id = intent.getStringExtra("id")

        // A missing "MsgId" extra reads as 0, so only launches through the message overload of
        // startActivity, with a positive id, mark a message as read.
        val msgId = intent.getLongExtra("MsgId", 0)
        if (msgId > 0) {
            // Sends userId, type 0 and the message id with a null callback, so the result of this
            // request is not used here.
            BaseRequestApi.readMsg(
                this,
                mapOf("userId" to Flag.USER_ID, "type" to 0, "messageId" to msgId), null
            )
        }
        name_tv = findViewById(R.id.name_tv)
        orderId = findViewById(R.id.order_num)
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        val iv_title_left = findViewById<ImageView>(R.id.iv_title_left)
        iv_title_left.setOnClickListener {
            this@SellerDeliverGoodsActivity.finish()
        }
        // Header setup and dark status-bar text are applied once, after the app bar view is found.
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        userName = findViewById(R.id.userName)
        userAddress = findViewById(R.id.userAddress)
        userNumber = findViewById(R.id.userNumber)
        logistics_img = findViewById(R.id.logistics_img)

        // changeAddress, notification_tv, evaluate_success, cancel_order, beforeReturnDay and
        // buyOutTv all share the single onClick handler below.
        val change_address_tv = findViewById<TextView>(R.id.changeAddress)
        change_address_tv.setOnClickListener(this)

        sendGoodsDate = findViewById(R.id.sendGoodsDate)
        notification_tv = findViewById(R.id.notification_tv)
        notification_tv.setOnClickListener(this)

        logistics = findViewById(R.id.logistics)
        to_send_goods = findViewById(R.id.to_send_goods)

        // like_rv gets this adapter and grid first, and initLikeAdapter later installs its own
        // adapter and layout manager on the same view.
        userCenterShoppingAdapter = UserCenterShoppingAdapter(this, ArrayList())
        like_rv = findViewById(R.id.like_rv)
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = userCenterShoppingAdapter
        insertOrderNum = findViewById(R.id.insertOrderNum)
        deliver_ll = findViewById(R.id.deliver_ll)
        deliver_ll_2 = findViewById(R.id.deliver_ll_2)
        deliver_ll_3 = findViewById(R.id.deliver_ll_3)
        evaluate_success = findViewById(R.id.evaluate_success)
        evaluate_success.setOnClickListener(this)
        cancel_order = findViewById(R.id.cancel_order)
        cancel_order.setOnClickListener(this)
        beforeReturnDay = findViewById(R.id.beforeReturnDay)
        beforeReturnDay.setOnClickListener(this)
        buyOutTv = findViewById(R.id.buyOutTv)
        buyOutTv.setOnClickListener(this)

        //联系客服
        val contactTv = findViewById<TextView>(R.id.contact_tv)
        // Both the contact text and the goods contact text open the same customer-service dialog.
        contactTv.setOnClickListener {
            ContactServiceDialog.Builder(this).create().show()
        }

        val goods_tv = findViewById<TextView>(R.id.contact_goods)
        goods_tv.setOnClickListener {
            ContactServiceDialog.Builder(this).create().show()
        }
        address_ll = findViewById(R.id.address_ll)

        // 底部推荐商品初始化
        initLikeAdapter()
    }

    /**
     * Refetching on every resume means changes made on screens opened from here appear on return,
     * such as a filled tracking number or a new review.
     */
    override fun onResume() {
        super.onResume()
        //获取商品信息
        getGoodsInfo()
    }

    /**
     * Fills the whole screen from one response; most views have their visibility set both ways in
     * each state branch, so a repeat load after a state change overwrites the earlier layout.
     */
    private fun getGoodsInfo() {
        BaseRequestApi.orderDetails(this, id, object : BaseRequestApi.GoodsDetails {
            @SuppressLint("SetTextI18n")
            override fun goodsDetails(myResult: RefundBean) {
                // Saved first so the click handlers can act on this order even before the rest of
                // the views are filled.
                myResultBean = myResult

                userName.text = myResult.userName

                userAddress.text = myResult.detail
                userNumber.text = myResult.userPhone
                //商品主图展示
                val shopImg = findViewById<ImageView>(R.id.shopImg)
                // Coil loads the sku picture after CoilUtil.checkImgUri has processed the path,
                // with a crossfade and a fixed placeholder on error.
                shopImg.load(CoilUtil.checkImgUri(myResult.goodsDetail.skuPic)) {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }

                val goodsTv = findViewById<TextView>(R.id.goods_name_tv)
                goodsTv.text = myResult.goods.name
                val rentDayPrice = findViewById<TextView>(R.id.rentDayPrice)
                rentDayPrice.text =
                    "¥ " + formatPrice.format(myResult.goodsDetail.rentPrice) + " / 天"
                val startRentTv = findViewById<TextView>(R.id.startRentTv)
                startRentTv.text = "租期：" + myResult.rentStartTime + "至" + myResult.rentEndTime
                val goodsColor = findViewById<TextView>(R.id.goods_color_tv)
                goodsColor.text = "颜色：" + myResult.goodsDetail.color + " " + "尺码：" + myResult.goodsDetail.norms
                val rentDays = findViewById<TextView>(R.id.rentDays)
                rentDays.text = "x " + myResult.rentDays.toString()
                logistics_number.text = myResult.wuliuNumber
                // orderNum, transactionNumber, createTime, payTime and orderRemarks are included
                // rows that share the ids tv_name and order_num, so each row is looked up first
                // and its children found inside it.
                val orderNum = findViewById<View>(R.id.orderNum)
                val orderName = orderNum.findViewById<TextView>(R.id.tv_name)
                orderName.text = "订单编号："
                orderId.visibility = View.VISIBLE
                // The trade part of the response can be null, and then the order and trade numbers
                // keep the text they already had.
                if (myResult.trade != null) {
                    orderId.text = myResult.trade.orderIds.toString()
                }

                val tradeNo = findViewById<View>(R.id.transactionNumber)
                val tradeNoName = tradeNo.findViewById<TextView>(R.id.tv_name)
                tradeNoName.text = "交易编号："
                val tradeNoTv = tradeNo.findViewById<TextView>(R.id.order_num)
                tradeNoTv.visibility = View.VISIBLE
                if (myResult.trade != null) {
                    tradeNoTv.text = myResult.trade.tradeNo
                }

                val createTime = findViewById<View>(R.id.createTime)
                val createTimeName = createTime.findViewById<TextView>(R.id.tv_name)
                createTimeName.text = "创建时间："
                val createTimeTv = createTime.findViewById<TextView>(R.id.order_num)
                createTimeTv.visibility = View.VISIBLE
                createTimeTv.text = TimeUtil.parseTime(myResult.createDate)

                //支付时间
                val payTime = findViewById<View>(R.id.payTime)
                val payTimeName = payTime.findViewById<TextView>(R.id.tv_name)
                payTimeName.text = "支付时间："
                val payTimeTv = payTime.findViewById<TextView>(R.id.order_num)
                payTimeTv.visibility = View.VISIBLE

                if (myResult.trade != null) {
                    // The pay time is set only when a trade exists and its tradeDate is non-empty;
                    // otherwise the row shows its earlier text.
                    if (myResult!!.trade.tradeDate != null && myResult.trade.tradeDate.isNotEmpty()) {
                        payTimeTv.text = TimeUtil.parseTime(myResult.trade.tradeDate)
                    }
                }
                //订单备注
                val orderRemarks = findViewById<View>(R.id.orderRemarks)
                orderRemarks.findViewById<TextView>(R.id.tv_name).text = "订单备注："
                // The remarks value view is made visible only when remarks exist; otherwise it
                // keeps its layout visibility.
                if (myResult.orderRemarks != null && myResult.orderRemarks.isNotEmpty()) {
                    val orderTV = orderRemarks.findViewById<TextView>(R.id.order_num)
                    orderTV.visibility = View.VISIBLE
                    orderTV.text = myResult.orderRemarks
                }


                // The label reflects the review flag, and onClick opens the review screen only
                // while the flag is false.
                if (myResult.evaluate) {
                    evaluate_success.text = "已评价"
                } else {
                    evaluate_success.text = "评价"
                }

                // subState "18" shows a pending buy-out and disables the button, while "19"
                // enables it again; any other subState leaves the button's text and enabled state
                // as the previous load set them.
                if (myResult.subState == "18") { //用户申请买断
                    buyOutTv.text = "买断申请中"
                    buyOutTv.isEnabled = false
                } else if (myResult.subState == "19") {
                    buyOutTv.text = "买断"
                    buyOutTv.isEnabled = true
                }

                //我要还件，不能点击修改地址
                if ("15" == myResult.state) {
                    //待归还
                    name_tv.text = "待归还"
                    // State "15" and state "8" both hide the address change, because the item is
                    // already on its way.
                    findViewById<TextView>(R.id.changeAddress).visibility = View.GONE
                } else if ("8" == myResult.state) {
                    //卖家已发货
                    findViewById<TextView>(R.id.changeAddress).visibility = View.GONE
                }

                logistics_img.load(CoilUtil.checkImgUri(myResult.logisticsIcon)) {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }

                // The layout splits into three cases: state "7" (paid, not yet shipped), state "8"
                // (shipped), and every other state, which is treated as an order in progress.
                if ("7" == myResult.state) { //买家已付款
                    tv_title_center.text = "买家已付款"

                    //实际支付租金
                    val rentRealPay = findViewById<TextView>(R.id.rentRealPayTv)
                    // In this branch the amount goes to rentRealPayTv with no currency sign, while
                    // the other two branches write "¥ " plus the amount into toReturnGoodsTv.
                    val pay = formatPrice.format(myResult.actualAmount)
                    rentRealPay.text = pay.toString()
                    logistics.visibility = View.GONE
                    evaluate_success.visibility = View.GONE
                    cancel_order.visibility = View.VISIBLE
                    to_send_goods.visibility = View.VISIBLE
                    sendGoodsDate.visibility = View.VISIBLE
                    // Only the text before the first space is kept and split on "-", so a parsed
                    // value shaped yyyy-MM-dd HH:mm yields "MM月dd日前发货"; fewer than three dash
                    // parts would fail on time[2].
                    if(myResult.expectSendTime != null && myResult.expectSendTime.isNotEmpty()){
                        val sendGoodsTime = TimeUtil.parseTime(myResult.expectSendTime).split(" ")[0]
                        val time = sendGoodsTime.split("-")
                        sendGoodsDate.text = time[1] + "月" + time[2] + "日前发货"
                    }
                    deliver_ll.visibility = View.GONE
                    deliver_ll_2.visibility = View.GONE
                    deliver_ll_3.visibility = View.GONE
                    // Turns the total_price view inside the order-number row into a copy button
                    // for the order number.
                    copyOrderNumber(orderNum.findViewById<View>(R.id.total_price) as TextView)
                    // SubStates "8", "9" and "10" hide the shipping reminder and address change;
                    // any other subState shows both, which overrides the hiding of changeAddress
                    // above for state "7".
                    when (myResult.subState) {
                        "8", "9", "10" -> {
                            notification_tv.visibility = View.GONE
                            findViewById<TextView>(R.id.changeAddress).visibility = View.GONE
                        }
                        else -> {
                            notification_tv.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.changeAddress).visibility = View.VISIBLE
                        }
                    }

                } else if ("8" == myResult.state) { //卖家已发货
                    tv_title_center.text = "卖家已发货"
                    logistics.visibility = View.VISIBLE
                    evaluate_success.visibility = View.GONE
                    cancel_order.visibility = View.GONE
                    beforeReturnDay.visibility = View.GONE
                    to_send_goods.visibility = View.GONE
                    sendGoodsDate.visibility = View.GONE
                    val rentRealPay = findViewById<TextView>(R.id.toReturnGoodsTv)
                    val returnPay = formatPrice.format(myResult.actualAmount)
                    rentRealPay.text = "¥ $returnPay"

                    // The start date is split on "-" and the label is written only when at least
                    // three parts exist, so for "yyyy-MM-dd" the text becomes
                    // "交易起始日：yyyy年MM月dd日，租期共N天".
                    val endObj = myResult.rentStartTime.split("-")
                    if (endObj.size >= 3) {
                        val timeTv = findViewById<TextView>(R.id.time_tv)
                        val text =
                            "交易起始日：" + endObj[0] + "" + "年" + endObj[1] + "月" + endObj[2] + "日，租期共" + myResult.rentDays + "天"
                        timeTv.text = text
                    }
                    copyOrderNumber(orderNum.findViewById<View>(R.id.total_price) as TextView)
                } else {
                    tv_title_center.text = "交易进行中"
                    // Same guard as the shipped branch, but it uses the rent end date and leaves
                    // out the rental length.
                    val endObj = myResult.rentEndTime.split("-")
                    if (endObj.size >= 3) {
                        val timeTv = findViewById<TextView>(R.id.time_tv)
                        val text =
                            "交易到期日：" + endObj[0] + "" + "年" + endObj[1] + "月" + endObj[2] + "日"
                        timeTv.text = text
                    }
                    //实际支付租金
                    val rentRealPay = findViewById<TextView>(R.id.toReturnGoodsTv)
                    val pay = formatPrice.format(myResult.actualAmount)
                    rentRealPay.text = "¥ $pay"

                    logistics.visibility = View.VISIBLE
                    deliver_ll.visibility = View.VISIBLE
                    deliver_ll_2.visibility = View.VISIBLE
                    deliver_ll_3.visibility = View.VISIBLE
                    cancel_order.visibility = View.GONE
                    sendGoodsDate.visibility = View.GONE
                    to_send_goods.visibility = View.GONE
                    evaluate_success.visibility = View.VISIBLE
                    // Resources.getColor without a theme is the deprecated form, but it still
                    // returns the colour from the resource.
                    evaluate_success.setTextColor(resources.getColor(R.color.color_F96E89))
                    // Buy-out is offered only for orderType 1 when it is not already requested
                    // (subState "18") and the server reports canBuy.
                    if ("1" == myResult.orderType.toString() && myResult.subState != "18" && myResult.canBuy) {
                        //购买中不显示
                        buyOutTv.visibility = View.VISIBLE
                    } else {
                        buyOutTv.visibility = View.GONE
                    }
                    // Early return is offered only while subState is "6" or "7".
                    if (myResult.subState == "6" || myResult.subState == "7") {
                        beforeReturnDay.visibility = View.VISIBLE
                    } else {
                        beforeReturnDay.visibility = View.GONE
                    }

                    // For orderType 1 in subState "9" the user must supply a return tracking
                    // number; when one is already stored the button reads "已填写" and its click
                    // listener is removed.
                    if (1 == myResult.orderType && myResult.subState == "9") {
                        insertOrderNum.visibility = View.VISIBLE
                        if (myResult.returnWuliuNumber != null && myResult.returnWuliuNumber.isNotEmpty()) {
                            insertOrderNum.text = "已填写"
                            insertOrderNum.setOnClickListener(null)
                        } else {
                            insertOrderNum.text = "填写单号"
                            insertOrderNum.setOnClickListener {
                                // Opens the tracking-number screen with this order's id and the
                                // fixed type "6"; the next onResume reloads and shows "已填写" if the
                                // number was saved.
                                WriteTrackingNumberActivity.startActivity2(
                                    this@SellerDeliverGoodsActivity,
                                    myResult.id.toString(), "6"
                                )
                            }
                        }
                    } else {
                        insertOrderNum.visibility = View.GONE
                    }
                    copyOrderNumber(orderNum.findViewById<View>(R.id.total_price) as TextView)
                }
            }
        })
    }

    /**
     * Shared by all three state branches; it relabels the view as "复制" and copies whatever orderId
     * shows at the moment of the click, so a number loaded later is still copied correctly.
     */
    private fun copyOrderNumber(totalPrice: TextView) {
        //复制订单
        totalPrice.text = "复制"
        totalPrice.setTextColor(resources.getColor(R.color.color_FF4E70))
        totalPrice.setOnClickListener {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is null, and only the plain order-number text is placed on the
            // clipboard.
            val mClipData = ClipData.newPlainText(null, orderId.text.toString())
            cmb.setPrimaryClip(mClipData)
            shortToast("复制成功", this@SellerDeliverGoodsActivity)
        }
    }

    /**
     * v can be null, and then no branch matches, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The request code 4099 sent here is the one onActivityResult checks to apply the
            // chosen address.
            R.id.changeAddress -> {
                if (myResultBean != null) {
                    DeliveryAddressActivity.startActivity(
                        this, myResultBean!!.id
                            .toString(), "From_TO_SEND_GOODS_DETAILS", 4099
                    )
                }
            }
            // Sends a shipping reminder with an empty first argument and the order id; its outcome
            // is not handled here.
            R.id.notification_tv -> {
                //提醒发货
                if (myResultBean != null) {
                    //提醒发货
                    BaseRequestApi.insertRemindShipping(
                        this, "", myResultBean!!
                            .id.toString()
                    )
                }
            }
            // Opens the refund screen for an early return and closes this screen, so onResume does
            // not reload it afterwards.
            R.id.beforeReturnDay -> {
                //提前归还
                if (myResultBean != null) {
                    ApplyRefundActivity.startActivity2(
                        this, "", myResultBean!!.id
                            .toString()
                    )
                    this@SellerDeliverGoodsActivity.finish()
                }
            }
            R.id.cancel_order -> { //付款后取消订单
                showDialog()
            }
            R.id.buyOutTv -> {
                //申请买断
                if (myResultBean != null) {
                    ApplyForBuyOutActivity.startActivity(
                        this, myResultBean!!.id
                            .toString()
                    )
                }
            }
            // Opens the review screen only if the order exists and has not been reviewed; tapping
            // "已评价" does nothing.
            R.id.evaluate_success -> if (myResultBean != null && !myResultBean!!.evaluate) {
                //评价
                PublishCommentsActivity.startActivity(
                    this, myResultBean!!.id
                        .toString()
                )
            }
            // Copies the logistics number currently shown, which the last detail load set from
            // wuliuNumber.
            R.id.logistics_copy -> {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(null, logistics_number.text.toString())
                cmb.setPrimaryClip(mClipData)
                shortToast("复制成功", this@SellerDeliverGoodsActivity)
            }
        }
    }

    /**
     * Asks for confirmation before cancelling a paid order; this activity closes only after the
     * server callback reports success.
     */
    private fun showDialog() {
        val dialog = MaterialDialog(this)
        // The custom layout has to be attached before the findViewById calls below, which look
        // inside it.
        dialog.customView(R.layout.dialog_cancel_order, noVerticalPadding = true)
        val confirmSubmit = dialog.findViewById<TextView>(R.id.confirmSubmit)
        val confirmCancel = dialog.findViewById<TextView>(R.id.confirmCancel)
        confirmSubmit.setOnClickListener {
            // With no loaded order the confirm button does nothing and the dialog stays open.
            if (myResultBean != null) {
                BaseRequestApi.cancelOrder(
                    this@SellerDeliverGoodsActivity, myResultBean!!.id
                        .toString(), "", object : BaseRequestApi.AppCallBack {
                        // Only the success callback is handled: it shows a toast, dismisses the
                        // dialog and finishes this screen.
                        override fun callBack(data: String) {
                            shortToast("取消成功", this@SellerDeliverGoodsActivity)
                            dialog.dismiss()
                            this@SellerDeliverGoodsActivity.finish()
                        }
                    }
                )
            }
        }
        confirmCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The background is replaced after show(), so the custom layout's own shape is what the
        // user sees.
        dialog.view.setBackgroundResource(R.color.transparent)
    }

    /**
     * Nothing is released here.
     */
    override fun recycle() {}
    override fun getLayoutID(): Int {
        return R.layout.seller_deliver_goods_activity
    }

    /**
     * Handles the address picker's result for request code 4099 and ignores results that carry no
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4099 && data != null) {
            val addressId = data.getStringExtra("addressId")
            // This local orderId shadows the orderId TextView field for the rest of the method.
            val orderId = data.getStringExtra("orderId")
            val addressInfo = data.getStringExtra("addressInfo")
            val userName = data.getStringExtra("userName")
            val userPhone = data.getStringExtra("userPhone")
            // The contact fields update from the result even when the ids below are missing, and
            // in that case no server request is sent.
            this.userName.text = userName
            userNumber.text = userPhone
            userAddress.text = addressInfo
            if (orderId == null || orderId.isEmpty()) {
                return
            }
            if (addressId == null || addressId.isEmpty()) {
                return
            }
            // Sent only when both orderId and addressId are non-empty; the next onResume reload
            // shows the address stored on the server.
            BaseRequestApi.changeAddress(this, orderId, addressId)
        }
    }

    /**
     * Sets up the recommended-goods grid, routes favourite and add-to-cart taps, loads the first
     * page and then attaches paging.
     */
    private fun initLikeAdapter() {
        likeGoodsAdapter = HomeListAdapterEditor(this, ArrayList())
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = likeGoodsAdapter
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCanCel: Boolean, id: String) {
                // isCanCel true means the item is already favourited, so the tap removes it;
                // otherwise the tap adds it.
                if (isCanCel) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                // Opens the sku picker for the tapped goods id; the colour and size callback is
                // left empty.
                val goodsSkuDialog = GoodsSkuDialog(this@SellerDeliverGoodsActivity, supportFragmentManager)
                    .setCallBack(object : GoodsDialogCallBack {
                        override fun showColorAndSize() {}
                    })
                goodsSkuDialog.showGoodsSkuDialog(id)
            }
        })
        showYouLike()
        // Paging state lives in its own OnMoreListener instance, which starts again from page 1.
        likeGoodsAdapter?.setOnLoadMoreListener(OnMoreListener(this, likeGoodsAdapter))
    }

    /**
     * After the server removes the favourite, the row's collectId is cleared and only that row is
     * redrawn.
     */
    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(
            this,
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    // position is the one captured at the time of the tap, so the callback updates
                    // whatever item sits at that index when it returns.
                    val loveGoods =
                        likeGoodsAdapter!!.datas[position]
                    if (loveGoods != null) {
                        loveGoods.collectId = ""
                    }
                    likeGoodsAdapter?.notifyItemChanged(position)
                }
            })
    }

    /**
     * 添加喜欢商品
     */
    fun insertCollect(position: Int, id: String) {
        // On success the server's returned data is stored as the row's collectId, which marks the
        // item as favourited.
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val loveGoods =
                    likeGoodsAdapter!!.datas[position]
                if (loveGoods != null) {
                    //赋值收藏id
                    loveGoods.collectId = data
                }
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * 初始化我喜欢的商品
     */
    private fun showYouLike() {
        // Loads the first page; a null or empty result leaves the list as it was and does not call
        // loadingComplete.
        YouLikeUtils.initLoveGoodsList(this, object : YouLikeCallback {
            override fun youLikeCallBack(loveGoodsList: List<LoveGoodsBean>?) {
                if (loveGoodsList != null && loveGoodsList.isNotEmpty()) {
                    likeGoodsAdapter?.datas?.clear()
                    likeGoodsAdapter?.addDatas(loveGoodsList)
                    likeGoodsAdapter?.loadingComplete()
                }
            }
        })
    }

    /**
     * Paging listener for the recommended list; it holds the context and adapter it is given, and
     * pageNo counts the page to request next.
     */
    class OnMoreListener(
            var context: Context,
            var likeGoodsAdapter: HomeListAdapterEditor?
        ) : BaseAdapter.OnLoadMoreListener {
            /**
             * Starts at 1 and is increased before each request, so the first load-more asks for
             * page 2.
             */
            var pageNo: Int  = 1
            override fun onLoadMore() {
                pageNo++
                YouLikeUtils.initLoveGoodsList(context, object : YouLikeCallback {
                    override fun youLikeCallBack(loveGoodsList: List<LoveGoodsBean>?) {
                        if (loveGoodsList != null) {
                            if (loveGoodsList.isNotEmpty()) {
                                // A non-empty page replaces the list contents instead of adding to
                                // them, and then the whole adapter is redrawn.
                                likeGoodsAdapter?.datas?.clear()
                                likeGoodsAdapter?.addDatas(loveGoodsList)
                                likeGoodsAdapter?.notifyDataSetChanged()
                            } else {
                                // A null or empty page resets pageNo to 1 and tells the adapter
                                // there is nothing more to load.
                                pageNo = 1
                                likeGoodsAdapter?.loadingEnd()
                            }
                        } else {
                            pageNo = 1
                            likeGoodsAdapter?.loadingEnd()
                        }
                    }
                }, pageNo)
            }
        }

    companion object{
        @JvmStatic
        fun startActivity(context: Context?, id: String, msgId: Long) {
            val intent = Intent(context, SellerDeliverGoodsActivity().javaClass)
            intent.putExtra("id", id)
            intent.putExtra("MsgId", msgId)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context?, type: String = "", title: String = "", id: String) {
            val intent = Intent(context, SellerDeliverGoodsActivity().javaClass)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            context?.startActivity(intent)
        }
    }
}
