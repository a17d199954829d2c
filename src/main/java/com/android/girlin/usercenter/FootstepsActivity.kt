/*
 * Lists the user's browsing history in a two-column staggered grid, loaded page by page from the
 * viewed-goods endpoint. initView builds the list and wires swipe-to-refresh, initData triggers
 * the first load, and each successful response appends its results to the adapter. The isFirstLoad
 * flag, set only by a pull-to-refresh, tells the next successful response to clear the adapter
 * before appending, so a refresh replaces items rather than duplicating them.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.adapter.FootstepsAdapter
import com.android.girlin.usercenter.bean.FootResult
import com.android.girlin.usercenter.bean.FootStepsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//浏览足迹
class FootstepsActivity : CommonBaseActivity(R.layout.activity_footsteps) {
    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, FootstepsActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    lateinit var tv_title_center: TextView
    lateinit var userCenterAppBar: LinearLayout
    lateinit var foot_steps_rv: RecyclerView
    lateinit var footstepsAdapter: FootstepsAdapter
    var data: ArrayList<FootResult> = ArrayList()
    /**
     * Despite the name, false for the initial load, since the adapter starts empty, and true only
     * between a pull and its successful response; a failed refresh leaves it true, so the next
     * success still clears the list.
     */
    var isFirstLoad = false
    override fun initView() {
        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.setText("浏览足迹")
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish()
        }
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        foot_steps_rv = findViewById(R.id.foot_steps_rv)
        initLikeRV()

        findViewById<SwipeRefreshLayout>(R.id.FootSteps).setOnRefreshListener {
            isFirstLoad = true
            subscription()
        }
    }

    override fun initData() {
        subscription()
    }

    //初始化列表
    private fun initLikeRV() {
        foot_steps_rv.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // Starts empty; items arrive only through addDatas in subscription.
        footstepsAdapter = FootstepsAdapter(this, this, ArrayList())
        foot_steps_rv.adapter = footstepsAdapter
    }

    /**
     * Can be called whether or not a refresh is running, since it only stops the spinner when it
     * is showing.
     */
    fun hideRefresh() {
        val refresh = findViewById<SwipeRefreshLayout>(R.id.FootSteps)
        if (refresh != null)
            if (refresh.isRefreshing)
                refresh.isRefreshing = false
    }

    //获取数据
    private fun subscription(pageNo: Int = 1) {
        // pageNo defaults to 1 and pageSize is fixed at 15, so a call with no argument requests
        // the first 15 entries.
        val map = mutableMapOf<String, Any>()
        map["userId"] = Flag.USER_ID
        map["pageNo"] = pageNo
        map["pageSize"] = 15
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .lookGoodsList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<FootStepsBean>(this, false) {
                override fun success(data: FootStepsBean?) {
                    // The spinner is stopped on both success and failure, so a pull never leaves
                    // it spinning.
                    hideRefresh()
                    // Clearing happens here rather than when the pull starts, so old items stay
                    // visible until new data arrives.
                    if (isFirstLoad) {
                        isFirstLoad = false
                        footstepsAdapter.cleanData()
                    }
                    val results = data?.results
                    // A null or empty page keeps the current items and shows a short toast
                    // instead.
                    if (!results.isNullOrEmpty()) {
                        footstepsAdapter.addDatas(results)
                        footstepsAdapter.notifyDataSetChanged()
                    } else {
                        shortToast("加载完毕", this@FootstepsActivity, 0)
                    }
                }

                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    // Falls back to a fixed message when the server gives none.
                    errorMsg?.let {
                        shortToast(it, context, 0)
                    } ?: shortToast("出错了", context, 0)
                }

            })
    }
}
