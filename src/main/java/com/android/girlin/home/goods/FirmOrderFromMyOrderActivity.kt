/*
 * Confirms an order for items handed over as a JSON list, shows them in a list and lets the user
 * pick a delivery address before submitting. The launcher puts the JSON in the "goodsList" extra,
 * and initView parses it into MyOrderResult objects for MyOrderAdapter. The chosen address id
 * lives in addressId. Either addressData (the default address) or onActivityResult (a picked
 * address) sets it, and submitOrder reads it. Submitting runs two requests in a row: submitOrders
 * builds the order, and its response body is passed to ordersPay as the order id to request
 * payment.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.config.Flag
import com.android.baselibrary.manager.AddressCallBack
import com.android.baselibrary.manager.AddressUtils
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.utils.showTipDialog
import com.android.girlin.R
import com.android.girlin.home.goods.presenter.FirmOrderConfirmationPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FirmOrderFromMyOrderActivity : BaseActivity<FirmOrderConfirmationPresenter>(), View.OnClickListener {

    override fun createP(): FirmOrderConfirmationPresenter = FirmOrderConfirmationPresenter()

    override fun getLayoutID(): Int = R.layout.activity_firm_order_confirmation_

    lateinit var tv_title_center: TextView
    lateinit var userCenterAppBar: LinearLayout
    lateinit var edit_address: LinearLayout

    var goodsList = ""
    var addressId = ""
    lateinit var orderAdapter: MyOrderAdapter

    /**
     * The views read by the address callbacks are looked up here before addressData() runs at the
     * end, so those lateinit fields are set before any callback touches them.
     */
    override fun initView() {
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "确认订单"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        initHeader(userCenterAppBar)
        setBarTextModal(this@FirmOrderFromMyOrderActivity, true)
        edit_address = findViewById(R.id.edit_address)
        edit_address.setOnClickListener(this)

        if (intent != null) {
            intent.getStringExtra("goodsList")?.let {
                goodsList = it
            }
        }

        var myOrderResult = ArrayList<MyOrderResult>()
        // An empty or missing extra leaves the list empty, so the adapter shows nothing and
        // submitOrder later reports that there are no goods to submit.
        if (!TextUtils.isEmpty(goodsList)) {
            // The TypeToken keeps the generic element type so Gson builds MyOrderResult objects
            // rather than untyped maps.
            val listType = object : TypeToken<List<MyOrderResult>>() {}.type
            myOrderResult = Gson().fromJson(goodsList, listType)
        }

        //保证金说明
        findViewById<LinearLayout>(R.id.baozhengjin).setOnClickListener {
            showTipDialog(this, "确认收到您的归还订单后，保证金将会原路退还至您的账户")
        }
        nameTv = findViewById(R.id.nameTv)
        telephoneTv = findViewById(R.id.telephoneTv)
        addressTv = findViewById(R.id.addressTv)
        datailedLL = findViewById(R.id.datailedLL)
        please_address_tv = findViewById(R.id.please_address_tv)
        findViewById<TextView>(R.id.btnGoOrder).setOnClickListener(this)

        orderAdapter = MyOrderAdapter(this, myOrderResult)
        order_list_rv = findViewById(R.id.order_list_rv)
        order_list_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        order_list_rv.adapter = orderAdapter
        //查询地址
        addressData()
    }

    override fun recycle() {

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, goodsList: String) {
            val intent = Intent(activity, FirmOrderFromMyOrderActivity::class.java)
            intent.putExtra("goodsList", goodsList)
            activity?.startActivity(intent)
        }
    }

    /**
     * The address row opens the address list screen and the bottom button submits the order; other
     * views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_address -> {
                DeliveryAddressActivity.startActivity(this)
            }
            R.id.btnGoOrder -> {
                //提交订单
                submitOrder()
            }
        }
    }

    lateinit var nameTv: TextView
    lateinit var telephoneTv: TextView
    lateinit var addressTv: TextView
    lateinit var datailedLL: LinearLayout
    lateinit var please_address_tv: TextView
    lateinit var order_list_rv: RecyclerView
    /**
     * Handles only request code 10001 with non-null data: it shows the returned address and stores
     * its id, replacing the default chosen in addressData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && data != null) {
            val address = data.getSerializableExtra("address") as UserAddressList

            nameTv.text = address.userName
            telephoneTv.text = address.userPhone
            // Joins province, city, district and detail with single spaces, e.g. "A B C 12 Road".
            addressTv.text =
                address.provinceName + " " + address.cityName + " " + address.districtName + " " + address.detail
            // Prefixing with "" turns the numeric id into the String that submitOrder sends.
            addressId = "" + address.id
            please_address_tv.visibility = View.GONE
            datailedLL.visibility = View.VISIBLE
        }
    }

    /**
     *获取默认的地址
     */
    fun addressData() {
        AddressUtils.getAddressData(this, object : AddressCallBack {
            override fun addressCallBack(address: List<UserAddressList>?) {
                super.addressCallBack(address)
                // A null or empty list shows the "please add an address" prompt and hides the
                // detail block, leaving addressId unchanged.
                if (address.isNullOrEmpty()) {
                    please_address_tv.visibility = View.VISIBLE
                    datailedLL.visibility = View.GONE
                    return
                }
                var isDefault = false
                // The first address flagged as default wins because of the break; later defaults
                // are ignored.
                for (userAddressList in address) {
                    if (userAddressList.default) {
                        //有默认地址
                        please_address_tv.visibility = View.GONE
                        datailedLL.visibility = View.VISIBLE
                        isDefault = true
                        nameTv.text = userAddressList.userName
                        telephoneTv.text = userAddressList.userPhone
                        addressTv.text =
                            userAddressList.provinceName + " " + userAddressList.cityName + " " + userAddressList.districtName + " " + userAddressList.detail
                        addressId = "" + userAddressList.id
                        break
                    }
                }
                // If there are addresses but none is default, the prompt is shown just as for an
                // empty list.
                if (!isDefault) {
                    please_address_tv.visibility = View.VISIBLE
                    datailedLL.visibility = View.GONE
                }

            }
        })

    }

    fun submitOrder() {
        // Submits whatever the adapter currently holds; a null or empty list skips the request and
        // shows the "no goods" toast.
        val orderResult = orderAdapter.datas as MutableList<MyOrderResult>?
        if (!orderResult.isNullOrEmpty()) {
            val sizes = orderResult.size
            var ids = ""
            // Builds a comma-separated id list with a trailing comma, e.g. items with ids 3 and 7
            // give "3,7,".
            for (i in 0 until sizes) {
                ids += "${orderResult[i].id},"
            }
            val urls = LinkedHashMap<String, Any>()
            urls["userId"] = Flag.USER_ID
            urls["ids"] = ids
            urls["email"] = "customer@mail.example"
            // This is an empty string unless a default or picked address has been set.
            urls["addressId"] = addressId
            urls["couponId"] = ""
            urls["protect"] = false
            val apiClient = APIClient.getInstance().instanceRetrofit(BaseApi::class.java).submitOrders(urls)
            // The request runs on the IO scheduler and results are delivered on the main thread,
            // so the callbacks can show toasts directly.
            apiClient.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : APIResponse<String>(this@FirmOrderFromMyOrderActivity, false) {
                override fun success(data: String?) {
                    shortToast("提交订单成功", this@FirmOrderFromMyOrderActivity)
                    // Payment starts only after the order was created, using the response body as
                    // the order id.
                    ordersPay(data)
                }

                override fun failure(errorMsg: String?) {
                    // A null error message falls back to a generic "something went wrong" toast.
                    if (errorMsg == null) {
                        shortToast("出错了", context)
                    } else {
                        shortToast(errorMsg, context)
                    }
                }
            })
        } else {
            shortToast("无商品提交", this@FirmOrderFromMyOrderActivity)
        }
    }


    /**
     * Sends the payment request for the order id from submitOrder. Kotlin's toString on a null
     * body yields the text "null", which is sent as the id.
     */
    fun ordersPay(ids: String?) {
        val urls = LinkedHashMap<String, Any>()
        urls["id"] = ids.toString()
        urls["localIP"] = "192.168.12.1"
        urls["payType"] = "wechat"
        val apiClient = APIClient.getInstance().instanceRetrofit(BaseApi::class.java).ordersPay(urls)
        apiClient.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : APIResponse<String>(this@FirmOrderFromMyOrderActivity, false) {
            override fun success(data: String?) {
            }

            // Failures are reported the same way as in submitOrder, with a generic toast when the
            // message is null.
            override fun failure(errorMsg: String?) {
                if (errorMsg == null) {
                    shortToast("出错了", context)
                } else {
                    shortToast(errorMsg, context)
                }
            }
        })
    }
}
