/*
 * Lets a user write and submit an evaluation for a goods item from an order. It shows the item's
 * image, name, colour, size, daily rent price and rent period, and collects a text comment, a star
 * grade, a public flag and selected pictures. Submitting first checks that the text is non-empty.
 * If pictures were chosen, it uploads them through BaseRequestApi.updataFile, stores the returned
 * paths in emptyImgArray, and only then calls submitComment to post the request map. With no
 * pictures, the upload is skipped and the comment posts directly.
 */
package com.android.girlin.usercenter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.android.baselibrary.adapter.DescribeAdapter
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.RefundBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.picture.ImagePreview
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.bean.GoodsEvaluateBean
import com.android.girlin.usercenter.presenter.PublishCommentsPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class PublishCommentsActivity : BaseActivity<PublishCommentsPresenter>() {

    lateinit var goodsImg: ImageView
    /**
     * URIs from the most recent picture selection. A new selection replaces the old one, and this
     * list is what the submit button uploads.
     */
    private var imgPicture = mutableListOf<Uri>()

    lateinit var isOpenCheckBox: CheckBox
    lateinit var rcv_img: RecyclerView

    private lateinit var tv_title_center: TextView

    /**
     * Starts as the intent extra and is overwritten with data.goods.id once orderDetails returns.
     * submitComment rejects it when it is empty or the literal string "null".
     */
    private var goodsId: String? = "" //商品id
    /**
     * Stays empty until the order details load, and is then sent as "" in the request.
     */
    private var orderId: String? = "" //订单id
    /**
     * Only used to gate submission; the request map reads the EditText again.
     */
    private var content: String = ""
    /**
     * Defaults to 5, so an untouched rating bar still sends grade 5.
     */
    private var grade: Int = 5;
    /**
     * Mirrors the checkbox's checked state after each click and is sent as "isPublic".
     */
    private var isPublic: Boolean = false

    lateinit var describeAdapter: DescribeAdapter  //图片选择适配器
    /**
     * Server paths returned by the upload. The list is cleared and refilled on each upload and
     * sent as "pics", so it is empty when no pictures were chosen.
     */
    var emptyImgArray = arrayListOf<String>()  //多张图片的路径 ，存放允许上传的
    lateinit var drawable: Drawable


    companion object {
        @JvmStatic
        fun startActivity(activity: Context?, goodIds: String = "") {
            val intent = Intent(activity, PublishCommentsActivity::class.java)
            intent.putExtra("goodsId", goodIds)
            activity?.startActivity(intent)
        }
    }


    override fun getLayoutID(): Int = R.layout.activity_publish_comments

    override fun createP(): PublishCommentsPresenter = PublishCommentsPresenter()

    @SuppressLint("SetTextI18n", "ResourceType")
    override fun initView() {
        // getStringExtra can return null here; orderDetails then shows a toast and loads nothing.
        goodsId = intent.getStringExtra("goodsId")
        goodsImg = findViewById(R.id.goodsImg)
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this,true)

        var iv_title_left: ImageView = findViewById(R.id.iv_title_left)
        iv_title_left.setOnClickListener {
            finish()
        }
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "发表评价"
        isOpenCheckBox = findViewById(R.id.isOpenCheckBox)
        // The checkbox's state is drawn through background images, which the click listener below
        // swaps.
        isOpenCheckBox.background = resources.getDrawable(R.mipmap.icon_select_notclick)
        rcv_img = findViewById(R.id.rcv_img)
        isOpenCheckBox.setOnClickListener {
            isPublic = isOpenCheckBox.isChecked
            drawable = if (isOpenCheckBox.isChecked) {
                resources.getDrawable(R.mipmap.icon_select_click)
            } else {
                resources.getDrawable(R.mipmap.icon_select_notclick)
            }
            isOpenCheckBox.background = drawable

        }
        val editHintLl: LinearLayout = findViewById(R.id.edit_hint_ll)
        // Captures only the initial text; the submit handler reads the field again.
        content = findViewById<EditText>(R.id.text_edit).text.toString()
        findViewById<EditText>(R.id.text_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the hint again only once the field becomes empty.
                if (s.isNullOrEmpty()) {
                    editHintLl.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so typing hides the hint. A
                // deletion gives count 0 and leaves the hint hidden until the field is empty.
                if (count!=0){
                    editHintLl.visibility= View.GONE
                }

            }


        })

        findViewById<TextView>(R.id.submitComment) //提交评论
            .setOnClickListener {
                content = findViewById<EditText>(R.id.text_edit).text.toString()
                // Empty text blocks both the upload and the submit. Otherwise updataFile runs and
                // ends in submitComment.
                if (content.isNotEmpty()) {
                    updataFile(imgPicture)
                } else {
                    shortToast("请输入评论内容", this)
                }

            }

        findViewById<RatingBar>(R.id.ratingBar)
            .setOnRatingBarChangeListener { _, rating, _ ->
                grade = rating.toInt()
                // grade is first set to the truncated rating, then each whole rating sets a label
                // and grade. Rating 0 shows "无" but sends grade 5. A half rating such as 3.5
                // matches no branch, so grade stays 3 and the label is left unchanged.
                when (rating) {
                    0f -> {
                        grade = 5
                        findViewById<TextView>(R.id.ratingBarType).text = "无"
                    }
                    1f -> {
                        findViewById<TextView>(R.id.ratingBarType).text = "差"
                        grade = 1
                    }
                    2f -> {
                        findViewById<TextView>(R.id.ratingBarType).text = "一般"
                        grade = 2
                    }
                    3f -> {
                        findViewById<TextView>(R.id.ratingBarType).text = "好"
                        grade = 3
                    }
                    4f -> {
                        findViewById<TextView>(R.id.ratingBarType).text = "很好"
                        grade = 4
                    }
                    5f -> {
                        findViewById<TextView>(R.id.ratingBarType).text = "非常好"
                        grade = 5
                    }
                }

            }
        // Must run after rcv_img is bound above, because it sets that view's layout manager and
        // adapter.
        initViews()
        orderDetails()//加载衣服信息
    }

    private fun orderDetails() {
        // The !! cannot throw, because the null case has already returned through the first
        // operand of ||.
        if (goodsId==null||goodsId?.isEmpty()!!){
            shortToast("商品信息出错了",this)
            return
        }
        BaseRequestApi.orderDetails(
            this, goodsId.toString(),
            object : BaseRequestApi.GoodsDetails {
                @SuppressLint("SetTextI18n")
                override fun goodsDetails(data: RefundBean) {
                    // Replaces the incoming goods id with the one from the response and takes the
                    // order id from data.id; submitComment sends both.
                    this@PublishCommentsActivity.goodsId = data.goods.id.toString()
                    this@PublishCommentsActivity.orderId = data.id.toString()
                    // Loads the picture asynchronously into goodsImg with a crossfade, falling
                    // back to the error image if the load fails.
                    val imageLoader: ImageLoader = Coil.imageLoader(goodsImg.context)
                    val request = ImageRequest.Builder(goodsImg.context)
                        .data(CoilUtil.checkImgUri(data.goodsDetail.skuPic))
                        .target(goodsImg)
                        .crossfade(true)
                        .error(R.mipmap.test_girl)
                        .build()
                    imageLoader.enqueue(request)
                    findViewById<TextView>(R.id.goodsName).text = data.goods.name
                    findViewById<TextView>(R.id.color).text =
                        "颜色：${data.goodsDetail.color} 尺码：${data.goodsDetail.norms}"
                    findViewById<TextView>(R.id.rentForDay).text =
                        "¥ ${data.goodsDetail.rentPrice} / 天"
                    findViewById<TextView>(R.id.date_txt).text =
                        "租期：${data.rentStartTime}至${data.rentEndTime}"
                    findViewById<TextView>(R.id.rentDays).text = "x ${data.rentDays}"
                }
            })
    }

    private fun submitComment() { //提交评价
        // Also catches the literal "null", which toString produces for a null value.
        if (("null") == goodsId || TextUtils.isEmpty(goodsId)) {
            shortToast("商品ID为空", this)
            return
        }
        val map = mutableMapOf<String, Any>()
        map["createUser"] = Flag.USER_ID
        map["id"] = ""
        map["goodsId"] = goodsId ?: ""
        map["orderId"] = orderId ?: ""
        map["content"] = findViewById<EditText>(R.id.text_edit).text.toString()
        map["pics"] = emptyImgArray
        map["grade"] = grade
        map["isPublic"] = isPublic
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the toast and finish happen.
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .insertGoodsEvaluate(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<GoodsEvaluateBean>(this, true) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { shortToast(it, this@PublishCommentsActivity) }
                }

                override fun success(data: GoodsEvaluateBean?) {
                    shortToast("评价成功", this@PublishCommentsActivity)
                    // Posts the string "commitSuccess" on the default EventBus for subscribers,
                    // then closes the screen.
                    EventBus.getDefault().post("commitSuccess")
                    finish()
                }
            })


    }

    fun initViews() {
        //多张图片适配器回掉监听
        describeAdapter =
            DescribeAdapter(this@PublishCommentsActivity, R.layout.item_post_activity, ArrayList(), 9)
        // Lays the picture thumbnails out in a four-column grid.
        rcv_img.layoutManager = GridLayoutManager(this, 4)
        rcv_img.adapter = describeAdapter
        describeAdapter.setSelectPictureInterface(object :
            DescribeAdapter.SelectPictureInterface {
            override fun selectPicture() {
                ImagePreview.getInstance()
                    .imgSelect(this@PublishCommentsActivity, object :
                        PictureSelectorCallback {
                        override fun onSelectedData(data: List<MediaBean>) {
                            // An empty selection leaves the previous pictures untouched.
                            if (data.size > 0) {
                                val list = arrayListOf<Uri>()
                                data.forEach {
                                    list.add(it.uri)
                                }
                                // Clears and refills imgPicture so a new selection replaces the
                                // old one instead of appending to it.
                                imgPicture.clear()
                                imgPicture.addAll(list)
                                describeAdapter.addImg(imgPicture)
                            }
                        }
                    })
            }

        })
    }

    //上传图片
    private fun updataFile(strPath: List<Uri>) {
        // With no pictures there is nothing to upload, so the comment is submitted immediately.
        if (strPath.isEmpty()) {
            submitComment()
            return
        }
        BaseRequestApi.updataFile(
            this, strPath,
            object : BaseRequestApi.UpdataFileCallBack {
                // submitComment runs only from this callback, so the "pics" list always holds the
                // paths from this upload.
                override fun callBack(data: List<String>) {
                    emptyImgArray.clear()
                    emptyImgArray.addAll(data)
                    submitComment()
                }
            })
    }


    /**
     * Holds nothing to release.
     */
    override fun recycle() {

    }

}
