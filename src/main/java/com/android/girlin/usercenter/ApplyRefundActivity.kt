/*
 * Collects a refund request for one order and sends it to the server. Setup reads the order id,
 * serviceType and a pre-delivery flag from the Intent, then shows or hides sections, loads the
 * order's amounts and fetches the list of refund reasons. Two bottom dialogs fill in the reason
 * and the goods status; the image grid keeps picked Uris in imgPicture. On submit, the images are
 * uploaded first if there are any, and the returned strings land in emptyImgArray. apply() then
 * checks the form, builds the request map from serviceType, posts it, broadcasts a success string
 * over EventBus and closes.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.adapter.DescribeAdapter
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.net.LocalRefundData2
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.RefundOrderAdapter
import com.android.girlin.usercenter.presenter.ApplyRefundPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

/**
 * serviceType ("1", "2" or "4") chooses which amount view is read, which orderStatus and orderType
 * are sent, and which reason dictionary key is fetched.
 */
class ApplyRefundActivity : BaseActivity<ApplyRefundPresenter>(), View.OnClickListener {
    override fun createP(): ApplyRefundPresenter {
        return ApplyRefundPresenter()
    }

    lateinit var userCenterAppBar: LinearLayout
    lateinit var text_edit: EditText
    lateinit var reason_tv: TextView
    lateinit var goodsStatus: TextView
    lateinit var submitPic: TextView
    lateinit var describeImg: androidx.recyclerview.widget.RecyclerView
    lateinit var tv_title_center: TextView
    lateinit var modify_ll: LinearLayout
    lateinit var describeAdapter: DescribeAdapter
    /**
     * Uris from the most recent picker result; each non-empty pick replaces the whole list.
     */
    val imgPicture = mutableListOf<Uri>()
    /**
     * Read from the Intent in initView before orderDetails and getPublicDict run, because both
     * branch on it.
     */
    var serviceType: String = ""
    var orderId: String = ""
    var orderStatus: String = ""
    /**
     * Name of the reason last tapped in the reason dialog; sent as "reason" by apply().
     */
    var reason: String = ""//原因
    /**
     * Filled by getPublicDict's callback; the reason dialog builds its adapter from this list each
     * time it opens, so it shows whatever has loaded by then.
     */
    var dictList = mutableListOf<PublicDictBean>()
    /**
     * Goods-status choices from the refund dialog; at most one is true after any tap, and they
     * restore the icons when the dialog is reopened.
     */
    var not_receive_isSelect = false
    var receive_isSelect = false
    /**
     * True only when started through startActivity2; it swaps the reason row for the pre-delivery
     * layout.
     */
    var isBeforeGoods = false
    var isSelect1 = false
    var isSelect2 = false
    var isSelect3 = false
    var isSelect4 = false
    var isSelect5 = false
    var isSelect6 = false

    override fun getLayoutID(): Int {
        return R.layout.activity_apply_refund
    }

    override fun recycle() {

    }

    override fun initView() {
        // A missing extra gives the text "null" here, because Kotlin's toString on a null
        // reference returns that string.
        orderId = intent.getStringExtra("orderId").toString()
        isBeforeGoods = intent.getBooleanExtra("isBeforeGoods", false)
        text_edit = findViewById(R.id.text_edit)
        reason_tv = findViewById(R.id.reason_tv)
        goodsStatus = findViewById(R.id.goodsStatus)
        modify_ll = findViewById(R.id.modify_ll)

        val beforeReason = findViewById<LinearLayout>(R.id.beforeRefund_ll)
        val discount_ll = findViewById<LinearLayout>(R.id.discount_ll)
        // The pre-delivery flow shows its own reason row and hides the discount section; the
        // normal flow does the opposite.
        if (isBeforeGoods) {
            beforeReason.visibility = View.VISIBLE
            discount_ll.visibility = View.GONE

        } else {
            beforeReason.visibility = View.GONE
            discount_ll.visibility = View.VISIBLE

        }


        submitPic = findViewById(R.id.submit_pic)
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "申请退款"
        val iv_title_left = findViewById<ImageView>(R.id.iv_title_left)
        iv_title_left.setOnClickListener {
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(true)

        describeImg = findViewById(R.id.rcv_img)
        submitPic.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.refund_reason).setOnClickListener(this)//原因
        findViewById<LinearLayout>(R.id.apply_refund_ll).setOnClickListener(this)//退款条件
        findViewById<LinearLayout>(R.id.beforeRefund_ll).setOnClickListener(this)


        serviceType = intent.getStringExtra("serviceType").toString()
        // Type "2" shows modify_ll and hides refundAccount_ll; every other type shows
        // refundAccount_ll instead.
        if ("2" == serviceType) {
            modify_ll.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.refundAccount_ll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.refundAccount_ll).visibility = View.VISIBLE
            modify_ll.visibility = View.GONE
        }

        // Four columns of thumbnails; picked images are pushed to the adapter through addImg.
        describeAdapter = DescribeAdapter(this, R.layout.item_post_activity, mutableListOf(), 6)
        describeImg.layoutManager = GridLayoutManager(this, 4)
        describeImg.adapter = describeAdapter
        describeAdapter.setSelectPictureInterface(object :
            DescribeAdapter.SelectPictureInterface {
            override fun selectPicture() {
                ImagePreview.getInstance().imgSelect(
                    this@ApplyRefundActivity,
                    object : PictureSelectorCallback {
                        override fun onSelectedData(data: MutableList<MediaBean>) {
                            // An empty pick is ignored, so the earlier selection stays in
                            // imgPicture and the grid.
                            if (data.size > 0) {
                                var datas = data.map {
                                    it.uri
                                }.toMutableList()
                                imgPicture.clear()
                                imgPicture.addAll(datas)
                                describeAdapter.addImg(imgPicture)
                            }
                        }
                    }
                )
            }

        })
        // Runs after serviceType is set, so the success callback fills the views for the right
        // type.
        orderDetails()

        findViewById<LinearLayout>(R.id.beforeReason).setOnClickListener {
            showReason()
        }
        text_edit.addTextChangedListener(object : TextWatcher {
            var input: CharSequence? = null

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // The text is captured before the edit, so the counter below shows the length from
                // just before the latest change.
                input = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.txt_num).text = String.format(
                    "%d/200",
                    input?.length
                )
                // The toast appears once the captured length passes 199, that is, at 200
                // characters.
                if (input?.length!! > 199) {
                    "您最多能输入200个字".shortToast(this@ApplyRefundActivity)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Must come after serviceType is read, because the dictionary key depends on it.
        getPublicDict()
    }

    override fun onClick(v: View?) {
        // refund_reason, beforeRefund_ll and the beforeReason lambda all open the same reason
        // dialog.
        when (v?.id) {
            R.id.refund_reason -> {
                showReason()
            }
            R.id.apply_refund_ll -> {
                showRefundDialog()
            }
            R.id.submit_pic -> {
                updataFile(imgPicture)
            }
            R.id.beforeRefund_ll -> {
                showReason()
            }
        }

    }

    /**
     * With images, apply() runs only after the upload callback; with none, apply(false) leaves
     * "pics" out of the request.
     */
    private fun updataFile(strPath: List<Uri>?) {
        if (strPath != null && strPath.isNotEmpty()) {
            BaseRequestApi.updataFile(
                this,
                strPath,
                object : BaseRequestApi.UpdataFileCallBack {
                    override fun callBack(data: List<String>) {
                        // The upload result replaces the default nine-slot array with one exactly
                        // as long as the returned list, so "pics" carries no trailing nulls.
                        emptyImgArray = arrayOfNulls<String>(data.size)
                        for (index in 0 until data.size) {
                            emptyImgArray[index] = data[index]
                        }
                        apply()
                    }
                })
        } else {
            apply(false)
        }

    }

    private fun showReason() {
        var baseDialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                var next_tv = view.findViewById<TextView>(R.id.next_tv)
                next_tv.setOnClickListener {
                    dialog.dismiss()
                }
                // Types "1" and "4" share one branch, and type "2" has its own; any other type
                // leaves the list without an adapter.
                val reasonRv: RecyclerView = view.findViewById<RecyclerView>(R.id.reasonRv)
                if (("1" == serviceType || "4" == serviceType) && dictList != null) {
                    var refundOrderAdapter = RefundOrderAdapter(this@ApplyRefundActivity, dictList)
                    reasonRv.layoutManager =
                        LinearLayoutManager(this@ApplyRefundActivity, RecyclerView.VERTICAL, false)
                    reasonRv.adapter = refundOrderAdapter
                    refundOrderAdapter.setOnItemClickListener(
                        object : ItemClickListener<PublicDictBean> {
                            override fun onItemClick(
                                parent: ViewGroup?,
                                view: View?,
                                t: PublicDictBean?,
                                position: Int
                            ) {
                                refundOrderAdapter.cleanStates()
                                // The tapped item's flag is flipped after cleanStates, and then
                                // only that row is redrawn through notifyItemChanged.
                                t?.isSelect = !t?.isSelect!!
                                reason_tv.text = t?.name
                                // This branch also writes the name into beforeRefund_tv, so the
                                // pre-delivery layout shows the chosen reason.
                                findViewById<TextView>(R.id.beforeRefund_tv).text = t?.name
                                reason = t?.name ?: ""
                                refundOrderAdapter.notifyItemChanged(position)
                            }
                        })
                }

                if ("2" == serviceType) {
                    LocalRefundData2.localRefundData2.getDefaultData(this@ApplyRefundActivity)

                    var refundOrderAdapter = RefundOrderAdapter(this@ApplyRefundActivity, dictList)
                    reasonRv.layoutManager =
                        LinearLayoutManager(this@ApplyRefundActivity, RecyclerView.VERTICAL, false)
                    reasonRv.adapter = refundOrderAdapter
                    refundOrderAdapter.setOnItemClickListener(
                        object : ItemClickListener<PublicDictBean> {
                            override fun onItemClick(
                                parent: ViewGroup?,
                                view: View?,
                                t: PublicDictBean?,
                                position: Int
                            ) {
                                refundOrderAdapter.cleanStates()
                                // Unlike the type 1/4 branch, this one updates only reason_tv and
                                // the reason field, not beforeRefund_tv.
                                t?.isSelect = !t?.isSelect!!
                                reason_tv.text = t?.name
                                reason = t?.name ?: ""
                                refundOrderAdapter.notifyItemChanged(position)
                            }
                        })
                }
            }
        })
        // Bottom sheet, full width, content height, and it closes when the user touches outside.
        baseDialog.setFragmentManager(supportFragmentManager)
            .setDialogGravity(Gravity.BOTTOM).setDialogWidth(RecyclerView.LayoutParams.MATCH_PARENT)
            .setDialogHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
            .setDialogView(R.layout.dialog_apply_reason)
            .setCanceledOnTouchOutside(true).show()
    }

    private fun showRefundDialog() {
        var baseDialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                var next_tv = view.findViewById<TextView>(R.id.next_tv)
                next_tv.setOnClickListener {
                    dialog.dismiss()
                }
                val img1 = view.findViewById<ImageView>(R.id.not_receive)
                val img2 = view.findViewById<ImageView>(R.id.receive)
                // The icons are restored from the fields, so reopening the dialog shows the
                // earlier choice.
                if (receive_isSelect) {
                    img2.setImageResource(R.mipmap.girl_goods_icon_select_click)
                } else {
                    img2.setImageResource(R.mipmap.girl_goods_icon_notclick)
                }
                if (not_receive_isSelect) {
                    img1.setImageResource(R.mipmap.girl_goods_icon_select_click)
                } else {
                    img1.setImageResource(R.mipmap.girl_goods_icon_notclick)
                }
                val not_receive_ll = view.findViewById<LinearLayout>(R.id.not_receive_ll)
                // Tapping "not received" always clears "received". A second tap on the same row
                // toggles it off, yet goodsStatus keeps the text, so apply()'s check passes once
                // either row has been tapped.
                not_receive_ll.setOnClickListener {
                    receive_isSelect = false
                    img2.setImageResource(R.mipmap.girl_goods_icon_notclick)
                    if (!not_receive_isSelect) {
                        img1.setImageResource(R.mipmap.girl_goods_icon_select_click)
                        not_receive_isSelect = true
                    } else {
                        not_receive_isSelect = false
                        img1.setImageResource(R.mipmap.girl_goods_icon_notclick)
                    }
                    goodsStatus.text = "未收到货"
                }
                val receive_ll = view.findViewById<LinearLayout>(R.id.receive_ll)
                // Mirrors the row above: this clears not_receive_isSelect and toggles
                // receive_isSelect. For example, received → received leaves both flags false while
                // goodsStatus still reads 已收到货.
                receive_ll.setOnClickListener {
                    img1.setImageResource(R.mipmap.girl_goods_icon_notclick)
                    if (!receive_isSelect) {
                        receive_isSelect = true
                        img2.setImageResource(R.mipmap.girl_goods_icon_select_click)
                    } else {
                        receive_isSelect = false
                        img2.setImageResource(R.mipmap.girl_goods_icon_notclick)
                    }
                    not_receive_isSelect = false
                    goodsStatus.text = "已收到货"
                }
            }
        })
        baseDialog.setFragmentManager(supportFragmentManager)
            .setDialogGravity(Gravity.BOTTOM).setDialogWidth(RecyclerView.LayoutParams.MATCH_PARENT)
            .setDialogHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
            .setDialogView(R.layout.dialog_apply_refund)
            .setCanceledOnTouchOutside(true).show()
    }

    /**
     * Starts as nine nulls and is replaced by the upload callback before any apply() call that
     * includes pictures.
     */
    var emptyImgArray = arrayOfNulls<String>(9)

    private fun apply(isShowPic: Boolean = true) {
        // Both checks read the visible TextViews, not the selection flags, so any text set by the
        // dialogs counts as filled.
        if (goodsStatus.text.toString().isEmpty()) {
            "货物状态不能为空".shortToast(this, 0)
            return
        }
        if (reason_tv.text.toString().isEmpty()) {
            "退款原因不能为空".shortToast(this, 0)
            return
        }
        var map: MutableMap<String, Any> = mutableMapOf()
        map["orderId"] = orderId
        // Type "1" sends orderStatus 1 and the read-only refundAccount text. Type "2" sends
        // orderStatus 2 and the editable refundAccount_ET, so the user may change the amount. Type
        // "4" sends orderStatus 2 and refundAmount. Any other type sends neither key.
        when (serviceType) {
            "1" -> {//退款
                map["orderStatus"] = "1"
                map["amount"] = findViewById<TextView>(R.id.refundAccount).text.toString()
            }
            "2" -> {//退货退款
                map["orderStatus"] = "2"
                map["amount"] = findViewById<EditText>(R.id.refundAccount_ET).text.toString()
            }
            "4" -> {//提前退租退款
                map["orderStatus"] = "2"
                map["amount"] = findViewById<TextView>(R.id.refundAmount).text.toString()
            }
            else -> {
            }
        }
        // orderType is 2 only for the pre-delivery type "4"; every other type, including unknown
        // ones, sends 1.
        if ("4" == serviceType) {
            map["orderType"] = 2
        } else {
            map["orderType"] = 1
        }
        map["reason"] = reason
        map["reMarks"] = text_edit.text.toString()
        if (isShowPic) {
            map["pics"] = emptyImgArray
        }
        // The request runs on the IO scheduler and the callbacks come back on the main thread, so
        // views can be touched inside them.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).insertApplyRefund(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String>(this, false) {
                override fun success(data: String?) {
                    // A success with null data shows nothing and keeps the screen open.
                    if (data != null) {
                        "申请退款成功".shortToast(this@ApplyRefundActivity)
                        // Listeners subscribed to String events get this exact text as the signal
                        // to refresh.
                        EventBus.getDefault().post("ApplyRefundSuccess")
                        finish()
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A null failure message is dropped with no feedback.
                    if (errorMsg != null) {
                        errorMsg.shortToast(context)
                    }
                }
            }
            )
    }

    //获取退款信息
    private fun orderDetails() {
        var map: MutableMap<String, Any> = mutableMapOf()
        map["id"] = orderId
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java).order(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RefundBean>(this, false) {
                override fun success(data: RefundBean?) {
                    // The success handler branches on serviceType to choose which amount views to
                    // fill, while the reward and deduction points below are written for every
                    // type.
                    when (serviceType) {
                        "1" -> {
                            findViewById<TextView>(R.id.refundAccount).text =
                                data?.refundAmount.toString()
                            // Type "1" labels the amount as not editable and type "2" as editable,
                            // matching which view apply() reads.
                            findViewById<TextView>(R.id.tips_tv).text =
                                "不可修改，最多${data?.refundAmount}，含发货邮费¥ 0.00"
                        }
                        "2" -> {
                            findViewById<EditText>(R.id.refundAccount_ET).setText(
                                data?.refundAmount.toString()
                            )
                            findViewById<TextView>(R.id.tips_tv).text =
                                "可修改，最多${data?.refundAmount}，含发货邮费¥ 0.00"
                        }
                        "4" -> {
                            findViewById<TextView>(R.id.refundAmount).text =
                                data?.refundAmount.toString()
                            var totalRental = BigDecimal.ZERO
                            // Both values pass through toString into BigDecimal for exact decimal
                            // arithmetic. For example, actualAmount 100.00 and refundAmount 60.00
                            // give 40.00, and 0 + 40.00 shows 40.00. With null data, rental and
                            // total are null and the view shows "null".
                            var rental = data?.let {
                                BigDecimal(it.actualAmount.toString()).subtract(
                                    BigDecimal(it.refundAmount.toString())
                                )
                            }
                            var total = rental?.let { totalRental.add(it) }
                            findViewById<TextView>(R.id.rentalTv).text = total.toString()
                            findViewById<TextView>(R.id.realPaysTv).text =
                                data?.actualAmount.toString()
                            findViewById<TextView>(R.id.breachOfContractDamages).text =
                                data?.liquidated.toString()
                        }
                        else -> {

                        }
                    }
                    findViewById<TextView>(R.id.reward).text = data?.bonusPoints.toString() //奖励积分
                    findViewById<TextView>(R.id.decount).text = data?.pointDeduction.toString() //扣减积分

                }

                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        errorMsg.shortToast(context)
                    }
                }
            }
            )
    }

    fun getPublicDict() {
        // An unknown serviceType leaves the key empty, and it is still passed to the request.
        var refundType: String = ""
        when (serviceType) {
            "1" -> {
                refundType = "refundNoGoods"
            }
            "2" -> {
                refundType = "refundGoods"
            }
            "4" -> {
                refundType = "refundGoods"
            }
        }
        BaseRequestApi.getPublicDict(this, refundType, object :
            BaseRequestApi.GetPublicDictInter {
            override fun errorInfo() {
                super.errorInfo()
            }

            override fun callBack(list: List<PublicDictBean>) {
                // Cleared before adding, so a repeated call replaces the reasons instead of
                // doubling them.
                dictList.clear()
                dictList.addAll(list)
            }
        })
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, orderId: String, serviceType: String) {
            val intent = Intent(activity, ApplyRefundActivity()::class.java)
            intent.putExtra("serviceType", serviceType)
            intent.putExtra("orderId", orderId)
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun startActivity2(activity: Context?, detailsContent: String, orderId: String) {
            val intent = Intent(activity, ApplyRefundActivity()::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("detailsContent", detailsContent)
            intent.putExtra("isBeforeGoods", true)
            intent.putExtra("serviceType", "4")
            activity?.startActivity(intent)
        }
    }
}
