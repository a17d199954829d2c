/*
 * Shows an order's goods and, unless a non-empty "fromResource" extra hides it, its refund
 * application, and lets the user enter a logistics number, pick a carrier, attach photos and a
 * remark, then submit them. initView finds the views, registers with EventBus and requests the
 * order details. The carrier list answers through a PublicDictBean event handled by onMessageEvent
 * rather than an activity result. Submitting runs updataFile, which uploads any chosen images
 * first and then calls submitNumber to validate the fields and post them to orderLogistics. The
 * EventBus registration made in initView is released in onDestroy.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.android.baselibrary.adapter.DescribeAdapter
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.WriteTrackingNumberBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.presenter.WriteTrackingNumberPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WriteTrackingNumberActivity : BaseActivity<WriteTrackingNumberPresenter>() {
    /**
     * Uris from the latest picker selection. Each non-empty selection replaces the whole list
     * instead of adding to it. The list is handed to updataFile on submit.
     */
    private val imgPicture: MutableList<Uri> = java.util.ArrayList()
    /**
     * Strings returned by the image upload, sent as "pics". It is cleared before each refill, so a
     * repeated submit does not duplicate entries. It stays empty when no image was chosen.
     */
    var emptyImgArray = arrayListOf<String>()
    /**
     * Read from the "orderId" extra. If that extra is missing, orEmpty leaves it empty, and
     * submitNumber then stops with a toast.
     */
    var orderId: String = ""
    /**
     * An empty value shows and fills the refund panel. Any non-empty value hides the panel and
     * skips filling it in orderInfo.
     */
    var fromResource: String = ""
    var shopContent: String? = ""
    override fun getLayoutID(): Int {
        return R.layout.activity_write_tracking_number
    }

    override fun createP(): WriteTrackingNumberPresenter {
        return WriteTrackingNumberPresenter()
    }

    override fun initView() {
        // Registering here, before any click handler can open the carrier list, ensures the
        // PublicDictBean posted back is delivered to onMessageEvent.
        EventBus.getDefault().register(this)
        orderId = intent.getStringExtra("orderId").orEmpty()
        fromResource = intent.getStringExtra("fromResource").orEmpty()

        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "填写单号"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        applyFundInfo = findViewById(R.id.applyFundInfo)
        if (fromResource.isEmpty()) {
            applyFundInfo.visibility = View.VISIBLE
        } else {
            applyFundInfo.visibility = View.GONE
        }
        order_number = findViewById(R.id.order_number)
        text_edit = findViewById(R.id.text_edit)
        orderCompany = findViewById(R.id.orderCompany)
        contactPhone = findViewById(R.id.contactPhone)

        // The chosen carrier returns asynchronously via EventBus, not as the result of this call.
        findViewById<LinearLayout>(R.id.logisticsCompany).setOnClickListener {
            LogisticsCompaniesActivity.startActivity(this)
        }

        submit_tv = findViewById(R.id.submit_tv)
        scanImg = findViewById(R.id.scanImg)
        // Every submit goes through updataFile, which decides whether an upload is needed before
        // submitNumber runs.
        submit_tv.setOnClickListener {
            updataFile(imgPicture)
        }
        describeImg = findViewById(R.id.rcv_img)
        describeAdapter = DescribeAdapter(this, R.layout.item_post_activity, ArrayList(), 6)
        // The picked images are laid out four per row.
        describeImg.layoutManager = GridLayoutManager(this, 4)
        describeImg.adapter = describeAdapter
        describeAdapter.setSelectPictureInterface(object : DescribeAdapter.SelectPictureInterface {
            override fun selectPicture() {
                ImagePreview.getInstance().imgSelect(
                    this@WriteTrackingNumberActivity,
                    object : PictureSelectorCallback {
                        override fun onSelectedData(data: List<MediaBean>) {
                            // An empty selection leaves the previously chosen images and the
                            // adapter unchanged.
                            if (data.size > 0) {
                                val list = java.util.ArrayList<Uri>()
                                for (bean in data) {
                                    list.add(bean.uri)
                                }
                                imgPicture.clear()
                                imgPicture.addAll(list)
                                describeAdapter.addImg(imgPicture)
                            }
                        }
                    }
                )
            }
        })
        // Requested after all views are found, because its callback writes to views looked up by
        // id.
        orderInfo()
        text_edit.addTextChangedListener(object : TextWatcher {
            //输入之前监听
            var input: CharSequence? = null
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                input = s
            }

            //输入中监听
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // With 12 characters in input, the counter reads "12/200".
                findViewById<TextView>(R.id.input_number).text =
                    String.format("%d/200", input?.length)
                // The toast fires when the length reaches 200 or more. The watcher only warns and
                // does not trim the text.
                if (input!!.length > 199) {
                    shortToast("您最多能输入200个字", this@WriteTrackingNumberActivity)
                }
            }

            //输入后监听
            override fun afterTextChanged(s: Editable) {}
        })

    }

    /**
     * Loads the order's details and fills the goods card. It also fills the refund panel when that
     * panel is shown and the response carries an applyRefund.
     */
    private fun orderInfo() {
        BaseRequestApi.orderDetails(
            this,
            orderId,
            object : BaseRequestApi.GoodsDetails {
                // Adds nothing to the default error handling, so on failure the card keeps its
                // layout defaults.
                override fun errorInfo() {
                    super.errorInfo()
                }

                override fun goodsDetails(returnGoodsResult: RefundBean) {
                    findViewById<ImageView>(R.id.shopImg).run {
                        // Coil loads the SKU picture into shopImg with a crossfade and falls back
                        // to test_girl on error.
                        val request = ImageRequest.Builder(context)
                            .data(CoilUtil.checkImgUri(returnGoodsResult.goodsDetail.skuPic))
                            .target(this)
                            .crossfade(true)
                            .error(R.mipmap.test_girl)
                            .build()
                        Coil.imageLoader(context).enqueue(request)
                    }
                    findViewById<TextView>(R.id.shopName).text = returnGoodsResult.goods.name
                    findViewById<TextView>(R.id.rentPrice).text =
                        "¥ ${returnGoodsResult.goodsDetail.rentPrice}/天"
                    findViewById<TextView>(R.id.rent).text =
                        "租期：${returnGoodsResult.rentStartTime}至${returnGoodsResult.rentEndTime}"
                    findViewById<TextView>(R.id.rentDays).text = "x ${returnGoodsResult.rentDays}"
                    findViewById<TextView>(R.id.chiCun).text =
                        "颜色：${returnGoodsResult.goodsDetail.color} " +
                                "尺码：${returnGoodsResult.goodsDetail.norms}"
                    findViewById<TextView>(R.id.realPayment).text =
                        "实付 ¥${returnGoodsResult.actualAmount}"

                    // fromResource is checked again here, so the hidden panel is never filled.
                    if (fromResource.isEmpty() && returnGoodsResult.applyRefund != null) {
                        // orderStatus is compared as a string. 1 shows 退款 and 2 shows 退货退款, while
                        // any other value leaves auditStatus as laid out.
                        if ("1" == returnGoodsResult.applyRefund.orderStatus.toString()) {
                            findViewById<TextView>(R.id.auditStatus).text = "退款"
                        } else if ("2" == returnGoodsResult.applyRefund.orderStatus.toString()) {
                            findViewById<TextView>(R.id.auditStatus).text = "退货退款"
                        }
                        findViewById<TextView>(R.id.application).text =
                            "¥${returnGoodsResult.applyRefund.amount}"
                        findViewById<TextView>(R.id.reason).text =
                            returnGoodsResult.applyRefund.reason
                        findViewById<TextView>(R.id.createTime).text =
                            TimeUtil.parseTime(returnGoodsResult.applyRefund.createDate)
                    }

                }
            }
        )
    }


    /**
     * With no images it submits directly. Otherwise submission waits for the upload callback.
     */
    private fun updataFile(strPath: MutableList<Uri>) {
        if (strPath.isEmpty()) {
            // On this path emptyImgArray keeps whatever an earlier upload left in it.
            submitNumber()
            return
        }
        BaseRequestApi.updataFile(
            this,
            strPath,
            object : BaseRequestApi.UpdataFileCallBack {

                // Replaces the stored image strings with this upload's result before submitting,
                // so "pics" reflects only the latest images.
                override fun callBack(data: List<String>) {
                    emptyImgArray.clear()
                    emptyImgArray.addAll(data)
                    submitNumber()
                }
            }
        )
    }

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView
    lateinit var applyFundInfo: LinearLayout
    lateinit var order_number: EditText
    lateinit var text_edit: EditText
    lateinit var orderCompany: TextView
    lateinit var contactPhone: TextView
    lateinit var submit_tv: TextView
    lateinit var scanImg: ImageView
    /**
     * Set only by onMessageEvent. submitNumber refuses to send while it is empty.
     */
    var LogisticsName: String = ""
    var logisticsNo: String = ""
    lateinit var describeImg: RecyclerView
    lateinit var describeAdapter: DescribeAdapter


    /**
     * Checks the order id, logistics number, carrier name and phone, in that order. The first
     * empty one shows its toast and returns without a request. Because these checks run after
     * updataFile, any chosen images are uploaded before the fields are checked.
     */
    private fun submitNumber() {
        val map = mutableMapOf<String, Any>()
        if (orderId.isEmpty()) {
            shortToast("订单号不能为空", this)
            return
        }
        if (order_number.text.toString().isEmpty()) {
            shortToast("物流单号不能为空", this)
            return
        }
        if (LogisticsName.isEmpty()) {
            shortToast("物流名称不能为空", this)
            return
        }
        if (contactPhone.text.toString().isEmpty()) {
            shortToast("手机号不能为空", this)
            return
        }
        map["orderId"] = orderId
        map["logisticsNo"] = order_number.text.toString()
        // The key is sent with its capital L, exactly as written.
        map["LogisticsName"] = LogisticsName
        map["phone"] = contactPhone.text.toString()
        map["createUser"] = Flag.USER_ID.toLong()
        // The map holds the emptyImgArray list itself.
        map["pics"] = emptyImgArray
        // The remark is optional and may be an empty string.
        map["reMarks"] = text_edit.text.toString()

        // The request runs on an IO thread and results arrive on the main thread, so the toast and
        // finish are made from the UI thread.
        APIClient.instance.instanceRetrofit(BaseApi::class.java).orderLogistics(map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object :
                    APIResponse<WriteTrackingNumberBean>(this, false) {
                    override fun success(data: WriteTrackingNumberBean?) {
                        shortToast("提交成功", context)
                        // The activity closes only after a successful response. A failure leaves
                        // the form open for another try.
                        finish()
                    }

                    override fun failure(errorMsg: String?) {
                        // A null message shows no toast.
                        errorMsg?.let { shortToast(it, context) }
                    }
                }
            )
    }


    /**
     * Delivered on the main thread, so the carrier label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mData: PublicDictBean) {
        // Both the stored name used in the request and the visible label take the carrier's name.
        LogisticsName = mData.name
        orderCompany.text = mData.name

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy stops later carrier events from reaching this
        // finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * This activity has nothing to release here.
     */
    override fun recycle() {}

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, orderId: String, shopContent: String = "") {
            val intent = Intent(activity, WriteTrackingNumberActivity()::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("shopContent", shopContent)
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivity2(activity: Context?, orderId: String, fromResource: String = "") {
            val intent = Intent(activity, WriteTrackingNumberActivity()::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("fromResource", fromResource)
            activity?.startActivity(intent)
        }
    }
}
