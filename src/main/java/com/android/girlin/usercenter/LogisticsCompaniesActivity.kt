/*
 * A picker screen that lists logistics companies and returns the one the user taps. initView
 * builds the title bar and a vertical list whose adapter starts out empty. initData requests the
 * public dictionary of type fastMailCompany and fills the adapter on the main thread. A tap posts
 * the chosen PublicDictBean on the default EventBus and closes the screen, so any subscriber for
 * that type receives the choice.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.PublicDictBean
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.LogisticsCompaniesAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Keeps views set up in initView; adapter_ must exist before a response arrives, because success
 * writes into it.
 */
class LogisticsCompaniesActivity : CommonBaseActivity(R.layout.activity_logistics_companies) {

    lateinit var userCenterAppBar: LinearLayout
    lateinit var tv_title_center: TextView
    lateinit var logisticsRv: RecyclerView
    lateinit var adapter_: LogisticsCompaniesAdapter

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, LogisticsCompaniesActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initData() {
        goodsRentDetails()
    }

    override fun initView() {
        userCenterAppBar = findViewById<LinearLayout>(R.id.LogisticsAppBar)
        tv_title_center = findViewById<TextView>(R.id.tv_title_center)
        tv_title_center.text = "物流公司"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)

        logisticsRv = findViewById<RecyclerView>(R.id.logisticsRv)
        // The list starts empty and is filled only when goodsRentDetails succeeds.
        adapter_ = LogisticsCompaniesAdapter(this, ArrayList<PublicDictBean>())
        logisticsRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        logisticsRv.adapter = adapter_
        adapter_.setOnItemClickListener(object : ItemClickListener<PublicDictBean> {
            override fun onItemClick(
                group: ViewGroup?,
                view: View?,
                item: PublicDictBean?,
                position: Int
            ) {
                // The tapped item goes out through EventBus rather than an activity result, and
                // only subscribers registered for PublicDictBean see it.
                EventBus.getDefault().post(item)
                finish()
            }
        })
    }

    private fun goodsRentDetails() {
        // The network call runs on the io scheduler, and the results come back on the Android main
        // thread, so the adapter is touched on the UI thread.
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .getPublicDict(mapOf("type" to "fastMailCompany"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<PublicDictBean>>(
                this, false
            ) {
                override fun success(data: List<PublicDictBean>?) {
                    // A null or empty response leaves the current rows as they are, so the list is
                    // never cleared to nothing.
                    if (data != null && data.isNotEmpty()) {
                        // The list is cleared before adding, so a repeated load replaces the rows
                        // instead of adding duplicates.
                        adapter_.cleanListData()
                        adapter_.addDatas(data)
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A null error message shows no toast.
                    errorMsg?.let {
                        errorMsg.shortToast(context)
                    }
                }
            })
    }
}
