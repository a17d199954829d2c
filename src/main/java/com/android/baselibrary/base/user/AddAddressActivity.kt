/*
 * Lets the user create, edit or delete a shipping address on one screen. The companion helpers
 * pack the extras that initView reads. initData builds the region picker and, when an address id
 * is present, loads that address into the fields. The save button sends the picked region codes
 * and names plus the typed fields to the add-address call; on success it may set a result for the
 * caller, then finishes. Delete sends only the id and finishes on success.
 */
package com.android.baselibrary.base.user

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.android.baselibrary.R
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.AddAddressBean
import com.android.baselibrary.bean.SelectOrderAddressBean
import com.android.baselibrary.bean.UserAddressList
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.SelectAddressListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.widget.SelectAddressPopupWindow
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class AddAddressActivity :
    CommonBaseActivity( R.layout.activity_add_address),
    View.OnClickListener {

    companion object {
        /**
         * The type defaults to 1, which initView shows as the edit title; any other value shows
         * the new-address title.
         */
        @JvmStatic
        fun startActivity(activity: Context?, addressDetailId: String, type: Int = 1) {
            val intent = Intent(activity, AddAddressActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("addressDetailId", addressDetailId)
            activity?.startActivity(intent)
        }
        /**
         * Puts no extras, so initView reads type -1 (new-address title) and a null id, which skips
         * loading and makes delete return at once.
         */
        fun startActivity(activity: AppCompatActivity) {
            val intent = Intent(activity, AddAddressActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Used when the caller needs the saved address back: fromSource picks which result code
         * setAddressData sets, and orderId is echoed back in the result intent.
         */
        fun startResultActivity(
            activity: FragmentActivity?,
            addressDetailId: String,
            orderId: String,
            fromSource: String,
            requestCode: Int,
            type: Int = 1
        ) {
            var intent = Intent(activity, AddAddressActivity::class.java)
            intent.putExtra("type",type)
            intent.putExtra("addressDetailId", addressDetailId)
            intent.putExtra("orderId", orderId)//返回订单详情
            intent.putExtra("fromSource", fromSource)//从哪来
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Holds the "type" extra, which only decides the title text.
     */
    var type = 0
    private var addressDetailId: String? = ""
    var orderId = ""
    private var requestCode = -1
    var fromSource: String? = ""

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView
    lateinit var receivePhonePerson: EditText
    lateinit var receiveAddressPerson: EditText
    lateinit var details_address: EditText
    lateinit var city_address: TextView
    lateinit var startBtn: QMUIRoundButton
    lateinit var defaultCheckBox: CheckBox
    lateinit var ll: LinearLayout

    //三级城市的编码
    var codeFirst = ""
    var codeSecond = ""
    var codeThird = ""
    //三级区域名
    var nameFirst = ""
    var nameSecond = ""
    var nameThird = ""

    /**
     * Built in initData, so it must not be shown before initData has run.
     */
    lateinit var popwnd: SelectAddressPopupWindow

    private var addressDetails: UserAddressList? = null

    override fun initView() {
        type = intent.getIntExtra("type", -1)
        fromSource = intent.getStringExtra("fromSource")
        addressDetailId = intent.getStringExtra("addressDetailId")
        // When the extra is missing, the cast keeps null and toString turns it into the text
        // "null", so orderId is never null.
        orderId = (intent.getStringExtra("orderId") as String?).toString()

        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        // Type 1 gets the edit title; -1 (no extra) or any other value gets the new-address title.
        if (type == 1){
            tv_title_center.setText("编辑收货地址")
        }else{
            tv_title_center.setText("新增地址")
        }
        // The right-hand title action is always shown as delete, even on the new-address screen,
        // where deleteAddress returns early because the id is empty.
        findViewById<TextView>(R.id.tv_title_right).setText("删除")
        findViewById<TextView>(R.id.tv_title_right).setTextColor(resources.getColor(R.color.black))
        findViewById<TextView>(R.id.tv_title_right).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
        deleteAddress()
        }

        receiveAddressPerson = findViewById(R.id.receiveAddressPerson)
        receivePhonePerson = findViewById(R.id.receivePhonePerson)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        details_address = findViewById(R.id.details_address)
        ll = findViewById(R.id.ll)
        city_address = findViewById(R.id.city_address)
        city_address.setOnClickListener(this)
        startBtn = findViewById(R.id.startBtn)
        startBtn.setOnClickListener(this)
        defaultCheckBox = findViewById(R.id.default_checkBox)
        // The checkbox draws its state through its background, so the icon is swapped on every
        // change of isChecked.
        var drawable = resources.getDrawable(R.mipmap.icon_select_notclick)
        defaultCheckBox.setBackground(drawable)
        defaultCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                buttonView.setBackground(resources.getDrawable(R.mipmap.icon_select_notclick))
            } else {
                buttonView.setBackground(resources.getDrawable(R.mipmap.icon_select_click))
            }
        }
    }

    override fun initData() {
        // The callback hands over the full display text and the province, city and district codes
        // and names; they are kept in fields so setData's default arguments pick them up.
        popwnd = SelectAddressPopupWindow(this,
            object : SelectAddressListener {
                override fun getAddress(
                    first: String,
                    provinceName: String,
                    cityName: String,
                    districtName: String,
                    province: String,
                    city: String,
                    district: String,
                ) {
                    city_address.setText(first)
                    codeFirst = province
                    codeSecond = city
                    codeThird = district
                    nameFirst = provinceName
                    nameSecond = cityName
                    nameThird = districtName
                }
            })
        // getStringExtra gives null when the extra is absent, and isEmpty covers that. The literal
        // text "null" is also treated as having no id.
        if (addressDetailId != "null" && !TextUtils.isEmpty(addressDetailId)) {
            getAddressInfoById()
        }
    }


    /**
     * Default arguments are evaluated at call time. onClick passes only userId, isDefault and id,
     * so the region values come from the current fields and the rest from the current view text.
     */
    private fun setData(
        userId:String?,
        isDefault: Boolean= false, id : String="",provinceId: String =
        codeFirst, provinceName:String = nameFirst, cityId:String = codeSecond, cityName:String = nameSecond, districtId:String = codeThird, districtName :String = nameThird,detail : String=
            details_address.text.toString(), userName: String = receiveAddressPerson.text.toString(),
        userPhone :String = receivePhonePerson.text.toString()) {

        // Only the receiver, phone, region label and detail text are checked for emptiness. The
        // region codes are not checked; they are whatever the picker or the load last set, or
        // empty.
        if (receiveAddressPerson.text.isNotEmpty() && receivePhonePerson.text.isNotEmpty() && city_address.text.isNotEmpty() && details_address.text.isNotEmpty()) {
            val mapString: MutableMap<String, Any?> = mutableMapOf()
            mapString["isDefault"] = isDefault
            mapString["userId"] = userId
            mapString["id"] = id
            mapString["provinceId"] = provinceId
            mapString["provinceName"] = provinceName
            mapString["cityId"] = cityId
            mapString["cityName"] = cityName
            mapString["districtId"] = districtId
            mapString["districtName"] = districtName
            mapString["detail"] = detail
            mapString["userName"] = userName
            mapString["userPhone"] = userPhone
            setAddressData(mapString)
        } else {
            shortToast("内容不能为空", this)
        }
    }

    private fun deleteAddress() {
        // No id means there is nothing saved to delete, so no request is sent.
        if (addressDetailId.isNullOrEmpty())return
        val mapString: MutableMap<String, Any?> = mutableMapOf()
        mapString["id"] = addressDetailId ?: ""
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .deleteAddress(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this, false) {
                override fun success(data: String?) {
                    shortToast("删除成功",this@AddAddressActivity, 0)
                    // The screen closes only after the server confirms; on failure it stays open
                    // with the error shown.
                    finish()
                }

                override fun failure(errorMsg: String?) {
                    shortToast(errorMsg ?: "出错了", this@AddAddressActivity)
                }
            })
    }

    private fun setAddressData(mapString: MutableMap<String, Any?>) {
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .addAddressData(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<AddAddressBean>(this, false) {
                override fun success(data: AddAddressBean?) {
                    // fromSource is null unless the screen was opened through startResultActivity,
                    // so plain starts set no result.
                    fromSource?.let {
                        val intent = Intent()
                        intent.putExtra("addressId", data?.id.toString())
                        intent.putExtra("orderId", orderId)
                        intent.putExtra(
                            "addressInfo", "${data?.provinceName} ${data?.cityName} ${data?.districtName}"
                        )
                        intent.putExtra("userName", data?.userName.toString())
                        intent.putExtra("userPhone", data?.userPhone.toString())
                        // Each known source string maps to its own result code. An unmatched
                        // string sets no result, but the screen still finishes below.
                        when (it) {
                            "From_ROURCE_TOBE_PAY" -> {
                                setResult(4097, intent)
                            }
                            "From_ROURCE_TOSEND_GOODS" -> {
                                setResult(4098, intent)
                            }
                            "From_TO_SEND_GOODS_DETAILS" -> {
                                setResult(4099, intent)
                            }
                            "From_TO_BE_PAY" -> {
                                setResult(4100, intent)
                            }
                            "From_ORDER_TO_BE_PAY" -> {
                                setResult(4101, intent)
                            }
                        }
                    }
                    // Runs whether or not a result was set, so every successful save closes the
                    // screen.
                    finish()

                }

                override fun failure(errorMsg: String?) {
                    shortToast(errorMsg ?: "出错了", this@AddAddressActivity)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.city_address -> {
                // Hides the keyboard first so the popup anchored at the bottom is not covered by
                // it.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
                popwnd.showAtLocation(
                    findViewById<LinearLayout>(R.id.ll), Gravity.BOTTOM,
                    0, 0
                )
            }
            R.id.startBtn -> {
                // The saved id is passed as the record id, so editing sends the existing id, and a
                // new address sends an empty id.
                setData(Flag.USER_ID,defaultCheckBox.isChecked, addressDetailId ?: "" )
            }
        }
    }

    private fun getAddressInfoById() {
        val mapString: MutableMap<String, Any?> = mutableMapOf()
        mapString["id"] = addressDetailId ?: ""
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getAddressId(mapString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<SelectOrderAddressBean>(this, false) {
                override fun success(data: SelectOrderAddressBean?) {
                // Setting isChecked also fires the change listener. The background is then set
                // here as well, so icon and state agree.
                defaultCheckBox.isChecked = data?.default == true
                if (data?.default == true) {
                    var drawable = resources.getDrawable(R.mipmap.icon_select_click)
                    defaultCheckBox.setBackground(drawable)
                } else {
                    var drawable = resources.getDrawable(R.mipmap.icon_select_notclick)
                    defaultCheckBox.setBackground(drawable)
                }
                // When the loaded record has no province or city name, the region, detail and
                // contact fields stay empty and the user must pick and type them again.
                if (data?.cityName.isNullOrEmpty() || data?.provinceName.isNullOrEmpty()) return
                codeFirst = data?.provinceId.toString()
                codeSecond = data?.cityId.toString()
                codeThird = data?.districtId.toString()
                nameFirst = data?.provinceName.toString()
                nameSecond = data?.cityName.toString()
                nameThird = data?.districtName.toString()
                // Rebuilds the label from the loaded names, e.g. "A B C" for province A, city B,
                // district C. A null district name shows as the text "null".
                city_address.text = "${data?.provinceName} ${data?.cityName} ${data?.districtName}"
                details_address.setText(data?.detail)
                receiveAddressPerson.setText(data?.userName)
                receivePhonePerson.setText(data?.userPhone)
            }

            override fun failure(errorMsg: String?) {
                if (errorMsg == null) {
                    shortToast("出错了", this@AddAddressActivity)
                } else {
                    shortToast(errorMsg, this@AddAddressActivity)
                }

            }
        })

    }
}
