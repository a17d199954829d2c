/*
 * Order confirmation screen with two entry modes: a buy-now BuyOrderBean as JSON, or a JSON list
 * of cart goods. initView fills the goods section, sums rent and deposit with BigDecimal into
 * goodsTotal and loads the default address. Coupon and remark choices come back through EventBus
 * and onActivityResult and update the shown totals. submitOrder sends the order once, stores the
 * returned ids in orderIds and opens PayDialog. Choosing a method sets isSubmit; the next onResume
 * or pay_success event then polls the first order's payment state, opens PaySuccessActivity and
 * finishes.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.BuyOrderBean
import com.android.baselibrary.bean.GoodsResult
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.manager.AddressCallBack
import com.android.baselibrary.manager.AddressUtils
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.utils.showTipDialog
import com.android.baselibrary.view.ContactServiceDialog
import com.android.baselibrary.view.DialogListener
import com.android.baselibrary.view.PayDialog
import com.android.girlin.CommonEdittext
import com.android.girlin.R
import com.android.girlin.bean.AppRequestApi
import com.android.girlin.bean.CouponOrderBean
import com.android.girlin.home.goods.adapter.OrderAdapter
import com.android.girlin.home.goods.presenter.FirmOrderConfirmationPresenter
import com.android.girlin.pay.WeChatPayUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单：购物车结算（goodsList）或立即购买（buyNow）进入，选地址、优惠券和备注后提交订单，再选择支付方式。
 */
class FirmOrderConfirmationActivity : BaseActivity<FirmOrderConfirmationPresenter>(), View.OnClickListener {

    override fun createP(): FirmOrderConfirmationPresenter = FirmOrderConfirmationPresenter()

    override fun getLayoutID(): Int = R.layout.activity_firm_order_confirmation_

    /**
     * Filled only in cart mode; stays empty in buy-now mode.
     */
    private var cartList = mutableListOf<GoodsResult>()
    /**
     * Non-null marks buy-now mode, which decides the goods section shown, the item count and the
     * submit parameters.
     */
    private var buyBean: BuyOrderBean? = null
    /**
     * Empty until an address is shown; submitOrder refuses to run while it is empty.
     */
    private var addressId = ""
    /**
     * Empty means no coupon; onCouponEvent sets it together with couponAmount.
     */
    private var couponId = ""
    private var remark = ""
    /**
     * Rent plus deposit before any coupon; also the order amount handed to the coupon picker.
     */
    private var goodsTotal = BigDecimal.ZERO
    private var couponAmount = BigDecimal.ZERO
    private var orderIds = ""//提交成功后的订单号
    private var isSubmit = false//已发起支付，返回页面时轮询支付结果
    private var bonusPoints = 0//所提交各订单的奖励积分之和，支付成功页显示
    /**
     * Two decimal places: 12.5 prints as 12.50.
     */
    private val df = DecimalFormat("0.00")

    override fun initView() {
        // Pairs with the unregister in recycle; without it, the coupon and payment events never
        // arrive.
        EventBus.getDefault().register(this)
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<TextView>(R.id.tv_title_center).text = "确认订单"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        // 支付方式在提交后由 PayDialog 选择
        findViewById<LinearLayout>(R.id.pay_way).visibility = View.GONE
        // All six clickable areas share onClick, which dispatches on the view id.
        for (id in intArrayOf(R.id.edit_address, R.id.orderCouponLayout, R.id.edittextRemark, R.id.baozhengjin, R.id.order_contact_tv, R.id.btnGoOrder)) {
            findViewById<View>(id).setOnClickListener(this)
        }

        var rent = BigDecimal.ZERO
        var deposit = BigDecimal.ZERO
        val buyNow = intent.getStringExtra("buyNow")
        if (buyNow != null) {
            val bean = Gson().fromJson(buyNow, BuyOrderBean::class.java)
            buyBean = bean
            findViewById<RecyclerView>(R.id.order_list_rv).visibility = View.GONE
            findViewById<ImageView>(R.id.goodsImg).load(CoilUtil.checkImgUri(bean.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
            findViewById<TextView>(R.id.goodsName).text = bean.goodsName
            findViewById<TextView>(R.id.goodsColor).text = bean.goodsColor
            findViewById<TextView>(R.id.goodsDate).text = "租期：${bean.rentStartTime}至${bean.rentEndTime}"
            findViewById<TextView>(R.id.rentPrice).text = "¥ ${df.format(bean.goodsPriceForDay)}/ 天"
            findViewById<TextView>(R.id.rentDay).text = "x ${bean.goodsRentDays}"
            // Converting through toString keeps the decimal as written: 99.9 per day for 3 days
            // gives exactly 299.7, whereas BigDecimal(99.9) would carry binary rounding digits.
            rent = BigDecimal(bean.goodsPriceForDay.toString()).multiply(BigDecimal(bean.goodsRentDays))
            deposit = BigDecimal(bean.deposit.toString())
        } else {
            // Cart mode: the extra must hold a JSON array of GoodsResult; each entry adds its rent
            // price times its rent days to rent, and its deposit to deposit.
            cartList = Gson().fromJson(intent.getStringExtra("goodsList"), object : TypeToken<MutableList<GoodsResult>>() {}.type)
            findViewById<LinearLayout>(R.id.singleGoods).visibility = View.GONE
            val orderListRv = findViewById<RecyclerView>(R.id.order_list_rv)
            orderListRv.layoutManager = LinearLayoutManager(this)
            orderListRv.adapter = OrderAdapter(this, cartList)
            for (goods in cartList) {
                rent = rent.add(BigDecimal(goods.goodsDetail.rentPrice.toString()).multiply(BigDecimal(goods.rentDays)))
                deposit = deposit.add(BigDecimal(goods.goodsDetail.deposit.toString()))
            }
        }
        // Example: rent 299.7 plus deposit 500 gives a goodsTotal of 799.7.
        goodsTotal = rent.add(deposit)
        findViewById<TextView>(R.id.rentTotalPrice).text = "¥ ${df.format(rent)}"
        findViewById<TextView>(R.id.orderRentPrice).text = "¥ ${df.format(deposit)}"
        // Buy-now always counts one item; cart mode counts the cart entries.
        findViewById<TextView>(R.id.number_tv).text = "共${if (buyBean != null) 1 else cartList.size}件"
        showTotal()
        addressData()
    }

    private fun showTotal() {
        // The coupon is subtracted from the whole total, deposit included: 799.70 - 50 shows
        // 749.70 in both total fields.
        val toPay = goodsTotal.subtract(couponAmount)
        findViewById<TextView>(R.id.couponTv).text = if (couponId.isEmpty()) "未使用" else "-¥ ${df.format(couponAmount)}"
        val summary = findViewById<View>(R.id.orderSummary)
        summary.findViewById<TextView>(R.id.orderDiscount).text = "-¥ ${df.format(couponAmount)}"
        summary.findViewById<TextView>(R.id.orderTotalPrice).text = "¥ ${df.format(toPay)}"
        findViewById<TextView>(R.id.toPayTotalPrice).text = df.format(toPay)
    }

    /**
     * 获取默认的地址
     */
    private fun addressData() {
        AddressUtils.getAddressData(this, object : AddressCallBack {
            override fun addressCallBack(data: List<UserAddressList>?) {
                // Only an address flagged default is shown; if there is none, the prompt stays and
                // addressId stays empty.
                data?.firstOrNull { it.default }?.let { showAddress(it) }
            }
        })
    }

    private fun showAddress(address: UserAddressList) {
        findViewById<TextView>(R.id.please_address_tv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.datailedLL).visibility = View.VISIBLE
        findViewById<TextView>(R.id.nameTv).text = address.userName
        findViewById<TextView>(R.id.telephoneTv).text = address.userPhone
        findViewById<TextView>(R.id.addressTv).text =
            address.provinceName + " " + address.cityName + " " + address.districtName + " " + address.detail
        // Stored as text because it goes straight into the submit parameters.
        addressId = "" + address.id
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_address -> DeliveryAddressActivity.startActivity(this)
            // The coupon screen receives the pre-coupon total and the current coupon id; its
            // choice comes back as a CouponOrderBean event, not as an activity result.
            R.id.orderCouponLayout -> startActivity(
                Intent(this, ChooseCouponActivity::class.java)
                    .putExtra("OrderPic", goodsTotal.toDouble())
                    .putExtra("CouponId", couponId)
            )
            // The remark text comes back through onActivityResult with request code 4102.
            R.id.edittextRemark -> CommonEdittext.startActivity(this)
            R.id.baozhengjin -> showTipDialog(this, "确认收到您的归还订单后，保证金将会原路退还至您的账户")
            R.id.order_contact_tv -> ContactServiceDialog.Builder(this).create().show()
            // 已提交过的订单不再重复提交，只重新选择支付
            R.id.btnGoOrder -> if (orderIds.isEmpty()) submitOrder() else pay()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns without data leave the address and remark unchanged.
        if (data == null) return
        if (requestCode == 10001) {
            // Request code 10001 carries the chosen UserAddressList under "address"; it replaces
            // the shown address and addressId.
            showAddress(data.getSerializableExtra("address") as UserAddressList)
        } else if (requestCode == 4102) {
            // 备注为空时返回 "wwwww"
            remark = data.getStringExtra("remarkInfo").takeIf { it != "wwwww" } ?: ""
            // The remark is also empty when the extra is missing, since takeIf keeps null and the
            // elvis turns it into an empty string.
            findViewById<TextView>(R.id.edittextRemark).text = remark
        }
    }

    private fun submitOrder() {
        if (addressId.isEmpty()) {
            "请选择收货地址".shortToast(this)
            return
        }
        // Insertion-ordered map of request fields: the common fields first, then the mode-specific
        // ones.
        val urls = LinkedHashMap<String, Any>()
        urls["userId"] = Flag.USER_ID
        urls["addressId"] = addressId
        urls["couponId"] = couponId
        urls["email"] = "customer@mail.example"
        urls["protect"] = false
        urls["orderRemarks"] = remark
        val bean = buyBean
        // In cart mode, ids 3 and 7 become "3,7,"; buy-now instead sends the bean's orderId as
        // goodsId, with the rent window and a quantity of 1.
        if (bean == null) {
            // 购物车id，逗号结尾
            urls["ids"] = cartList.joinToString("") { "${it.id}," }
        } else {
            urls["goodsId"] = bean.orderId
            urls["goodsDetailId"] = bean.goodsDetailId
            urls["rentStartTime"] = bean.rentStartTime
            urls["rentEndTime"] = bean.rentEndTime
            urls["num"] = 1
        }
        APIClient.instance.instanceRetrofit(BaseApi::class.java).submitOrder(urls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this) {
                override fun success(data: String?) {
                    // The reply holds the created order ids, possibly comma-separated; once it is
                    // non-empty, later taps on btnGoOrder reopen payment instead of submitting
                    // again.
                    orderIds = data ?: ""
                    // One detail request per order; each adds that order's bonus points when it
                    // answers, so the sum grows asynchronously.
                    for (id in orderIds.split(",")) BaseRequestApi.orderDetails(this@FirmOrderConfirmationActivity, id, object : BaseRequestApi.GoodsDetails {
                        override fun goodsDetails(data: RefundBean) { bonusPoints += data.bonusPoints }
                    })
                    // 购物车刷新
                    EventBus.getDefault().post("OrderConfirmation")
                    "提交订单成功".shortToast(this@FirmOrderConfirmationActivity)
                    pay()
                }

                override fun failure(errorMsg: String?) {
                    (errorMsg ?: "出错了").shortToast(this@FirmOrderConfirmationActivity)
                }
            })
    }

    private fun pay() {
        PayDialog.Builder(this).create().setPayListener(object : DialogListener {
            override fun dialogListener(text: String) {
                // Only the two known choices start a payment and set isSubmit; any other text
                // leaves the screen as it is.
                if (text == "alipay") {
                    AppRequestApi.ordersPay(this@FirmOrderConfirmationActivity, orderIds)
                    isSubmit = true
                } else if (text == "wechat") {
                    WeChatPayUtils.weChatPayUtils(this@FirmOrderConfirmationActivity, "0", orderIds)
                    isSubmit = true
                }
            }
        }).show()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from a payment app lands here, which triggers the result poll.
        checkPay()
    }

    /**
     * 支付后轮询第一个订单的支付结果
     */
    private fun checkPay() {
        if (!isSubmit) return
        // Only the first id is polled: "12,13" polls 12.
        BaseRequestApi.callbackPolling(this, orderIds.substringBefore(","), "pay", object : BaseRequestApi.CallbackPolling {
            override fun callbackPolling(data: RollRequestBean) {
                // Checked again inside the callback because onResume and the pay_success event can
                // both start a poll; the first answer clears isSubmit, and any later answer
                // returns early.
                if (!isSubmit) return
                isSubmit = false
                // bonusPoints is passed as text to the success page.
                PaySuccessActivity.startActivity(this@FirmOrderConfirmationActivity, "$bonusPoints")
                finish()
            }
        })
    }

    /**
     * Receives every String posted on the bus, including the "OrderConfirmation" this screen posts
     * itself; only "pay_success" starts a poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // 微信小程序支付返回
        if ("pay_success" == event) checkPay()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponEvent(bean: CouponOrderBean) {
        // A choice with isUser false clears couponId and resets the discount to zero before the
        // totals are redrawn.
        couponId = if (bean.isUser) bean.id else ""
        couponAmount = if (bean.isUser) BigDecimal(bean.couponAmount) else BigDecimal.ZERO
        showTotal()
    }

    override fun recycle() {
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * 购物车结算。合计由页面按商品重新计算，totalPrice 不再读取。
         */
        @JvmStatic
        fun startActivity(context: Context?, goodsList: String, totalPrice: String) {
            context?.startActivity(Intent(context, FirmOrderConfirmationActivity::class.java).putExtra("goodsList", goodsList))
        }

        /**
         * 立即购买，buyNow 为 BuyOrderBean 的 json
         */
        @JvmStatic
        fun startActivity2(context: Context?, buyNow: String, totalPrice: String) {
            // As with startActivity, totalPrice is not put into the intent; initView computes the
            // totals from the bean.
            context?.startActivity(Intent(context, FirmOrderConfirmationActivity::class.java).putExtra("buyNow", buyNow))
        }
    }
}
