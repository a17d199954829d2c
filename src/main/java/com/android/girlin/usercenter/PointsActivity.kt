/*
 * Shows the current user's points history as a vertical list, with an empty-state text when there
 * is nothing to show. initView sets up the title bar and attaches an empty PointsAdapter to the
 * RecyclerView. initData then requests the details for Flag.USER_ID. The request runs on the io
 * scheduler and its result is delivered on the main thread, so the success and failure callbacks
 * can touch views directly. The success callback reads pointRv and pointsAdapter, so initView must
 * have assigned them before a response arrives.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.PointsBean
import com.android.girlin.usercenter.adapter.PointsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PointsActivity : CommonBaseActivity(R.layout.activity_details_points) {
    lateinit var userCenterAppBar: LinearLayout   // appBar
    lateinit var tv_title_center: TextView        // 标题
    lateinit var pointRv: RecyclerView
    lateinit var pointsAdapter: PointsAdapter
    override fun initView() {
        userCenterAppBar = findViewById<LinearLayout>(R.id.userCenterAppBar)
        tv_title_center = findViewById<TextView>(R.id.tv_title_center)
        tv_title_center.text = "积分明细"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        initHeader(userCenterAppBar) // 是否添加沉浸状态栏
        setBarTextModal(this, true)
        pointRv = findViewById<RecyclerView>(R.id.pointRv)
        // The adapter starts with an empty list and is filled only by a successful response.
        pointsAdapter = PointsAdapter(this, ArrayList())
        pointRv.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        pointRv.adapter = pointsAdapter
    }

    override fun initData() {
        getUserIntegralDetailByUserId()
    }

    private fun getUserIntegralDetailByUserId() {
        val params: MutableMap<String, Any> = mutableMapOf()
        // The user id goes under the "createUser" key, and it is the only filter sent.
        params["createUser"] = Flag.USER_ID
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java).getUserIntegralDetailByUserId(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<PointsBean?>(this, false) {
                override fun success(data: PointsBean?) {
                    // A null body and a null or empty results list both end the same way: noDataTv
                    // is shown and the list is hidden.
                    if (null == data) {
                        findViewById<TextView>(R.id.noDataTv).visibility=View.VISIBLE
                        pointRv.visibility=View.GONE
                    } else {
                        if (data.results == null || data.results!!.isEmpty()){
                            findViewById<TextView>(R.id.noDataTv).visibility=View.VISIBLE
                            pointRv.visibility=View.GONE
                        }else{
                            findViewById<TextView>(R.id.noDataTv).visibility=View.GONE
                            pointRv.visibility=View.VISIBLE
                            // Clearing first makes each load replace the list rather than append
                            // to it, so calling the request again does not duplicate rows.
                            pointsAdapter.cleanData()
                            pointsAdapter.addDatas(data.results!!)
                            // A full refresh is needed because the adapter's data was swapped
                            // wholesale.
                            pointsAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun failure(errorMsg: String?) {
                    // A null error message skips the toast, so the failure passes with no visible
                    // feedback.
                    if (null != errorMsg) // 错误信息提示
                    shortToast(errorMsg, context)
                }
            })
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context) {
            activity.startActivity(Intent(activity, PointsActivity().javaClass))
        }
    }
}
