/*
 * Lets the user send feedback text. initView wires the back arrow, the submit button and the
 * service panel, and complain checks the text, builds the request fields and posts them through
 * AppAPI. Results arrive on the main thread: success shows a toast and closes the screen, and
 * failure shows the returned message.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ContactServiceDialog
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.bean.ComplainBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

/**
 * 设置-意见反馈
 */

class ComplaintFeedbackActivity : CommonBaseActivity(R.layout.complaint_feedback_activity) {


    /**
     * Bound in initView; complain reads it, so complain must not run before initView.
     */
    lateinit var  content_et: EditText


    override fun initView() {
        val userCenterAppBar = findViewById<LinearLayout>(R.id.userCenterAppBar1)
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        val tvTitle: TextView = findViewById(R.id.tv_title_center)
        val ivLeft=findViewById<ImageView>(R.id.iv_title_left)
        ivLeft.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = "意见反馈"
        // The same back arrow view is looked up again; the new listener replaces the one set above
        // and does the same thing.
        val ivTitle=findViewById<View>(R.id.iv_title_left)
        (ivTitle as ImageView).setOnClickListener {
            onBackPressed()
        }

        content_et=findViewById(R.id.content_et)
        findViewById<TextView>(R.id.btnGoOrder).setOnClickListener {

            complain()

        }
        findViewById<View>(R.id.serviceLayout).setOnClickListener {
            ContactServiceDialog.Builder(this).create().show()
        }
    }


    private  fun complain(){


        // Only zero-length text is rejected; input of just spaces, such as "  ", passes and is
        // sent.
        if(TextUtils.isEmpty(content_et.text.toString())){

            shortToast("请输入内容",this)

            return

        }

        // Keys keep insertion order. Phone, email and image go out as empty strings, so only the
        // user id and the remark carry data.
        val  hash: MutableMap<String,Any> = LinkedHashMap()

        hash["userId"] =Flag.USER_ID

        hash["ideaRemark"] =content_et.text.toString()

        hash["ideaLinkPhone"] =""

        hash["ideaLinkEmail"] =""

        hash["ideaImage"] = ""

        // The request runs on the io scheduler, off the main thread, and results are observed on
        // the main thread so the callbacks can show toasts and call finish from the UI thread.
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .complaintFeedback(hash)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(object : APIResponse<ComplainBean>(this, false) {

                    override fun success(t: ComplainBean?) {

                        shortToast("提交成功",this@ComplaintFeedbackActivity)

                        finish()

                    }

                    override fun failure(result: String?) {

                        // A null failure message shows no toast.
                        result?.let { shortToast(it,context) }

                    }

                })






    }



    companion object{



        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, ComplaintFeedbackActivity().javaClass)
            activity?.startActivity(intent)
        }
    }


    override fun initData() {

    }

}
