/*
 * Lists the user's saved delivery addresses and can hand a picked address back to the screen that
 * opened it. A caller starts it through one of the companion launchers, which put a source tag
 * and, in one case, an order id into the intent. initTitle reads those extras, and initAdapter
 * wires the list. onResume reloads the addresses through AddressUtils on each resume, so an
 * address added in AddAddressActivity appears on return. When a row is picked, the source tag
 * picks the result code and extras set before the activity finishes.
 */
package com.android.baselibrary.base.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.R
import com.android.baselibrary.adapter.DeliveryAddressAdapter
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.inter.SelectAddressFromAdapter
import com.android.baselibrary.manager.AddressCallBack
import com.android.baselibrary.manager.AddressUtils
import com.android.baselibrary.utils.setBarTextModal

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * 收货地址页面
 */
class DeliveryAddressActivity : CommonBaseActivity(R.layout.activity_delivery_address) {
    lateinit var deliveryAddressAdapter: DeliveryAddressAdapter
    /**
     * Read from the intent in initTitle and used to pick the branch in onSelectAddress; null when
     * the launching intent had no "fromSource" extra.
     */
    var fromSource: String? = ""
    /**
     * Echoed back in the results for the three order sources; null when the intent had no
     * "orderId" extra.
     */
    var orderId: String? = ""

    lateinit var tv_title_center: TextView
    lateinit var deliveryAddressRV:RecyclerView

    companion object {

        /**
         * Uses request code 10001, and fromSource defaults to "default", so picking a row returns
         * result 1000 with the whole address; nothing starts when activity is null.
         */
        @JvmStatic
        fun startActivity(activity: Activity?,  fromSource: String = "default") {
            val intent = Intent(activity, DeliveryAddressActivity().javaClass)
            intent.putExtra("fromSource", fromSource)
            activity?.startActivityForResult(intent,10001)
        }
        /**
         * Lets the caller choose the request code and pass an order id, which comes back in the
         * extras of the 4098, 4099 and 4100 results.
         */
        @JvmStatic
        fun startActivity(activity:Activity?,orderId: String,  fromSource: String,requestCode:Int) {
            val intent = Intent(activity, DeliveryAddressActivity().javaClass)
            intent.putExtra("fromSource", fromSource)
            intent.putExtra("orderId", orderId)
            activity?.startActivityForResult(intent,requestCode)
        }

        /**
         * Starts without waiting for a result and sets no source tag, so fromSource is null, no
         * branch in onSelectAddress matches, and picking a row leaves the screen open.
         */
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, DeliveryAddressActivity().javaClass)//这里的是你要跳转的页面
            activity?.startActivity(intent)
        }

    }

    override fun initData() {

    }

    override fun initView() {
        initTitle()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The callback uses deliveryAddressAdapter and deliveryAddressRV, so initAdapter must have
        // set both lateinit fields before data arrives.
        AddressUtils.getAddressData(this,object : AddressCallBack{
            override fun addressCallBack(data: List<UserAddressList>?) {
                super.addressCallBack(data)
                deliveryAddressAdapter.apply {
                    // A non-empty list shows the RecyclerView and hides the tips text; a null or
                    // empty list clears the adapter and shows the tips text instead.
                    if(!data.isNullOrEmpty()){
                        deliveryAddressRV.visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tips).visibility=View.GONE
                        this.cleanData()
                        addDatas(data)
                    }else{
                        this.cleanData()
                        findViewById<TextView>(R.id.tips).visibility=View.VISIBLE
                        deliveryAddressRV.visibility=View.GONE
                    }


                }
            }
        })
    }
    fun initTitle() {
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "地址管理"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        val left: ImageView = findViewById(R.id.iv_title_left)
        left.setOnClickListener { finish() }
        //添加地址
        val addressText: TextView = findViewById(R.id.add_address)
        addressText.setOnClickListener {
            AddAddressActivity.startActivity(this)
        }
        // The extras are read here, in initTitle, and not in the empty initData.
        fromSource=intent.getStringExtra("fromSource")
        orderId=intent.getStringExtra("orderId")
    }
    fun initAdapter() {
        deliveryAddressAdapter = DeliveryAddressAdapter(this, mutableListOf())
        deliveryAddressAdapter.setSelectAddress1(object : SelectAddressFromAdapter {
            override fun onSelectAddress(userAddressList: UserAddressList) {
                val intent = Intent()
                // For example, fromSource "From_TO_BE_PAY" sets result 4100 with addressId,
                // orderId, an addressInfo joined with single spaces from province, city, district
                // and detail, userName and userPhone; the first branch sends only addressId and
                // orderId with 4098.
                if (!fromSource.isNullOrEmpty()&&"From_ROURCE_TOSEND_GOODS" == fromSource) {
                    intent.putExtra("addressId", userAddressList.id.toString())
                    intent.putExtra("orderId", orderId)
                    this@DeliveryAddressActivity.setResult(4098, intent)
                    finish()
                }else if(!fromSource.isNullOrEmpty()&&"From_TO_SEND_GOODS_DETAILS" == fromSource){
                    intent.putExtra("addressId", userAddressList.id.toString())
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("addressInfo", "${userAddressList.provinceName} ${userAddressList.cityName} ${userAddressList.districtName} ${userAddressList.detail}")
                    intent.putExtra("userName", userAddressList.userName)
                    intent.putExtra("userPhone", userAddressList.userPhone)
                    this@DeliveryAddressActivity.setResult(4099, intent)
                    finish()
                } else if (!fromSource.isNullOrEmpty()&&"From_TO_BE_PAY" == fromSource) {
                    intent.putExtra("addressId", userAddressList.id.toString())
                    intent.putExtra("orderId", orderId)
                    intent.putExtra("addressInfo", "${userAddressList.provinceName} ${userAddressList.cityName} ${userAddressList.districtName} ${userAddressList.detail}")
                    intent.putExtra("userName", userAddressList.userName)
                    intent.putExtra("userPhone", userAddressList.userPhone)
                    this@DeliveryAddressActivity.setResult(4100, intent)
                    finish()
                }else if(!fromSource.isNullOrEmpty()&&"default"==fromSource){
                    // The "default" source returns the whole address object with code 1000. A tag
                    // that matches no branch sets no result and leaves the activity open.
                    intent.putExtra("address", userAddressList as Serializable)
                    this@DeliveryAddressActivity.setResult(1000, intent)
                    finish()
                }

            }
        })
        deliveryAddressRV = findViewById(R.id.deliveryAddressRV)
        // Shows the rows in a single vertical, non-reversed column.
        deliveryAddressRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        deliveryAddressRV.adapter = deliveryAddressAdapter
    }


}
