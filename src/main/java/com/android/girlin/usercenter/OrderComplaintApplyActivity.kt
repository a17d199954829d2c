/*
 * Lets the user file a complaint against one order and submits it to the server. `initView` wires
 * the views, shows the stored mobile number in dashed groups, and loads the order's goods details
 * using the id taken from the launching intent. `initData` fetches the "appeal" dictionary; the
 * type dialog lists it, and the chosen name becomes the complaint reason. Submitting needs the
 * agreement checkbox ticked. Any picked images are uploaded first, then `apply` posts the form and
 * closes the screen on success.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.BaseDialog
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.RefundOrderAdapter

import coil.load

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * 订单投诉
 */
class OrderComplaintApplyActivity : CommonBaseActivity(R.layout.activity_order_complaint_apply) {
    lateinit var tv_title_center: TextView
    lateinit var base_ll: LinearLayout
    lateinit var orderType: TextView
    lateinit var returnGoodsResult: ReturnGoodsResult//退款详情
    lateinit var goodsImg: ImageView
    lateinit var goodsName: TextView
    lateinit var goodsNumber: TextView
    lateinit var submit_txt: TextView
    lateinit var phoneTxt: TextView
    lateinit var text_edit: EditText

    lateinit var isOpenCheckBox: ImageView
    /**
     * Agreement checkbox state, toggled by `isOpenCheckBox`; the submit button refuses to proceed
     * while it is false.
     */
    private var isSelected = false
    private var popwindowView: View? = null
    lateinit var describeImg: RecyclerView
    lateinit var describeAdapter: DescribeAdapter
    /**
     * Filled in place by `getPublicDict`, so the adapter built later in `showTypeDialog` sees the
     * loaded entries; it is empty if the dialog opens before the request returns.
     */
    var dictList = mutableListOf<PublicDictBean>()
    var orderId: String = ""
    /**
     * Local URIs of the images picked for the complaint; each new selection replaces the previous
     * one rather than adding to it.
     */
    var imgPicture= mutableListOf<Uri>()
    private var emptyImgArray: Array<String?> = arrayOfNulls(9)//投诉图片地址数组
    override fun initView() {
        initHeader(
            findViewById<LinearLayout>(R.id.userCenterAppBar)
        )
        this.setBarTextModal(true)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "订单申诉"
        orderType = findViewById(R.id.orderType)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener{ finish() }

        findViewById<LinearLayout>(R.id.select_complaint).setOnClickListener { showTypeDialog() }

        submit_txt = findViewById(R.id.submit_txt)
        text_edit = findViewById(R.id.text_edit)
        phoneTxt = findViewById(R.id.phoneTxt)
        val sharedPreferences: SharedPreferences =
            BaseApplication.context.getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
        // Falls back to an empty string when `SpUtil.find` does not report the key, so the phone
        // field and the submitted phone are then blank.
        var realPhone = if (SpUtil.find("V_USER_MOBILE"))
            sharedPreferences.getString("V_USER_MOBILE","") as String
        else
        ""
        // Appends a dash after every full group of four characters for display, e.g. "12345678901"
        // becomes "1234-5678-901"; `apply` strips the dashes again before sending.
        phoneTxt.text =  Regex("(.{4})").replace(realPhone,"$1-")

        submit_txt.setOnClickListener {
            if (!isSelected) {
                shortToast("请勾选协议", this)
                return@setOnClickListener
            }
            // Without images the form is posted at once; otherwise the upload runs first and its
            // callback calls `apply`, so the uploaded addresses are in place before the request is
            // built.
            if (imgPicture.isEmpty()){
                apply()
            }else{
                updataFile(imgPicture)
            }

        }
        //图片
        describeImg = findViewById(R.id.rcv_img)
        describeAdapter = DescribeAdapter(
            this,
            R.layout.item_post_activity, ArrayList(), 6
        )
        describeImg.layoutManager = GridLayoutManager(this, 3)
        describeImg.adapter = describeAdapter
        describeAdapter.setSelectPictureInterface(object : DescribeAdapter.SelectPictureInterface {
            override fun selectPicture() {
                ImagePreview.getInstance().imgSelect(
                    this@OrderComplaintApplyActivity,
                    object : PictureSelectorCallback {
                        // An empty selection is ignored, leaving the previously picked images and
                        // the grid unchanged.
                        override fun onSelectedData(newList: List<MediaBean>) {
                            if (newList.isNotEmpty()) {
                                val data = mutableListOf<Uri>()
                                newList.forEach { data.add(it.uri) }
                                imgPicture.clear()
                                imgPicture.addAll(data)
                                describeAdapter.addImg(imgPicture)

                            }

                        }
                    })
            }
        })

        base_ll = findViewById(R.id.base_ll)
        goodsImg = findViewById(R.id.goodsImg)
        orderId = intent.getStringExtra("orderContent")?:""
        text_edit.addTextChangedListener(object: TextWatcher {

            var input: CharSequence?= null

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                input = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against a 200-character limit; the toast below only
                // warns and does not cut the text.
                findViewById<TextView>(R.id.txt_num).text = String.format("%d/200", input?.length)
                if (input?.length!! > 199) {
                    shortToast("您最多能输入200个字", this@OrderComplaintApplyActivity)

                }
            }
        })

        isOpenCheckBox = findViewById(R.id.isOpenCheckBox)
        isOpenCheckBox.setOnClickListener {
            if (!isSelected) {
                isSelected = true
                isOpenCheckBox.setImageResource(R.mipmap.icon_select_click)
            } else {
                isSelected = false
                isOpenCheckBox.setImageResource(R.mipmap.icon_select_notclick)
            }
        }
        // Runs after `orderId` is read from the intent, since the details request sends that id.
        orderDetails()
    }

    override fun initData() {
        getPublicDict()
    }
    /**
     * Uploads the given images and continues to `apply` only from the upload callback; an empty
     * list skips the upload and posts straight away.
     */
    private fun updataFile(strPath: List<Uri>){
        if (strPath.isEmpty()) {
            apply()
            return
        }
        BaseRequestApi.updataFile(this,
            strPath,
            object : BaseRequestApi.UpdataFileCallBack {
                override fun callBack(data: List<String>) {
                    // Resizes the address array to exactly the number of uploaded files, replacing
                    // the initial nine-slot array, so `pics` carries no trailing nulls.
                    emptyImgArray = arrayOfNulls(data.size)
                    for (index in data.indices) {
                        emptyImgArray[index] = data[index]
                    }
                    apply()
                }
            })

    }

    /**
     * Builds the complaint request from the screen state: the reason is the type name chosen in
     * the dialog (the label's current text), the remarks are the edit text, and the order id comes
     * from the intent.
     */
    fun apply(){
        val map = mutableMapOf<String, Any>()
        map["orderId"] = orderId
        map["orderStatus"] = "4"
        map["reason"] = orderType.text.toString()
        map["reMarks"] = text_edit.text.toString()
        map["orderType"] = "3"
        // `pics` is sent as an empty string when no images were picked, and as the uploaded
        // address array otherwise.
        if(imgPicture.isEmpty()){
            map["pics"] = ""
        }else{
            map["pics"] = emptyImgArray
        }
        // Removes the display dashes, e.g. "1234-5678-901" is sent as "12345678901".
        map["phone"] = phoneTxt.text.toString().replace("-","")

        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .insertApplyRefund(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<String?>(this,false) {
                // The screen closes only when the response data is non-null; a null success leaves
                // the user on the form.
                override fun success(data: String?) {
                    data?.let {
                        finish()
                    }

                }

                // Server or network errors are shown as a toast, and the form stays filled so it
                // can be resubmitted.
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }

                }

            })
    }


    /**
     * 选择投诉类型
     */
    private fun showTypeDialog() {
        // The dialog content is bound when its view is created, so the list reflects whatever
        // `dictList` holds at that moment.
        val dialog: BaseDialog = BaseDialog(object : BaseDialog.OnViewBindLisenter {
            override fun OnViewBind(view: View, dialog: BaseDialog) {
                val reasonRv = view.findViewById<RecyclerView>(R.id.reasonRv)
                if (dictList!=null){
                    val adapter: RefundOrderAdapter = RefundOrderAdapter(this@OrderComplaintApplyActivity, dictList)
                    reasonRv.layoutManager  = LinearLayoutManager(
                        this@OrderComplaintApplyActivity,
                        RecyclerView.VERTICAL,
                        false
                    )
                    reasonRv.adapter = adapter
                    adapter.setOnItemClickListener(object : ItemClickListener<PublicDictBean> {
                        override fun onItemClick(
                            parent: ViewGroup?,
                            view: View?,
                            mData: PublicDictBean?,
                            position: Int
                        ) {
                            // Clears every item's selection first so at most one reason stays
                            // marked, then flips the tapped item and writes its name into the type
                            // label used as the reason.
                            adapter.cleanStates()
                            mData?.isSelect =  (mData?.isSelect != true)
                            orderType.text = mData?.name
                            // Only the tapped row is refreshed here; any rows cleared by
                            // `cleanStates` are redrawn only if that method notifies the adapter
                            // itself.
                            adapter?.notifyItemChanged(position)

                        }

                    })
                }
                // Closing the dialog keeps whatever reason was last tapped; nothing is reset on
                // dismiss.
                view.findViewById<TextView>(R.id.next_tv).setOnClickListener {
                    dialog.dismiss()
                }


            }
        })
        dialog.setFragmentManager(supportFragmentManager)
            .setDialogGravity(Gravity.BOTTOM)
            .setDialogWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setDialogView(R.layout.popu_complaint_type)
            .setCanceledOnTouchOutside(true)
            .show()
    }
    fun getPublicDict() {
        // Requests the dictionary under the "appeal" key; the results replace the contents of
        // `dictList` rather than the list object.
        BaseRequestApi.getPublicDict(this, "appeal", object :
            BaseRequestApi.GetPublicDictInter {
            override fun callBack(list: List<PublicDictBean>) {
                dictList.clear()
                dictList.addAll(list)
            }
        })
    }
    /**
     * 获取订单详情
     */
    private fun orderDetails() {
        // The order is looked up by the same id that `apply` later submits.
        val map = mutableMapOf<String, Any>()
        map["id"] = orderId
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .order(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RefundBean?>(this,false) {
                // The parameter shadows the `returnGoodsResult` field, which stays unassigned;
                // every value here is read null-safely from the response.
                override fun success(returnGoodsResult: RefundBean?) {
                    findViewById<TextView>(R.id.goodsName).text =
                       returnGoodsResult?.goods?.name
                   // The image address is passed through `CoilUtil.checkImgUri` before loading; a
                   // failed load shows the `test_girl` placeholder instead.
                   var imgUri = CoilUtil.checkImgUri(returnGoodsResult?.goodsDetail?.skuPic)
                    goodsImg.load(imgUri){
                        crossfade(true)
                        error(R.mipmap.test_girl)
                    }

                    // Concatenates the label with `orderIds`, so a missing trade shows the literal
                    // text "null" after the label.
                    findViewById<TextView>(R.id.goodsNumber).text =
                       "订单编号："+ returnGoodsResult?.trade?.orderIds

                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, context) }

                }

            })

    }

    companion object{
        @JvmStatic
        fun startActivity(activity: Context?, orderContent: String) {
            val intent = Intent(activity, OrderComplaintApplyActivity().javaClass)
            intent.putExtra("orderContent", orderContent)
            activity?.startActivity(intent)
        }
    }
}
