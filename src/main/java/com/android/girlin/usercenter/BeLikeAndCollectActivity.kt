/*
 * Shows the signed-in user's liked-and-collected list in a vertical RecyclerView, loaded from the
 * praiseNote endpoint 20 items per page. Page 1 is requested on open and on swipe-to-refresh by
 * subscription, which clears the adapter's list before adding the results. Later pages come from
 * the nested OnLoadMoreListener, which appends them. That listener keeps the page counter, and a
 * refresh sets it back to 1. Both paths send the request on the io scheduler and handle the reply
 * on the main thread.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.adapter.BeLikeAndCollectAdapterEditor
import com.android.girlin.usercenter.bean.BeLikeBean
import com.android.girlin.usercenter.bean.BeLikeResult
import com.example.library.BaseAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BeLikeAndCollectActivity : CommonBaseActivity(R.layout.be_liked_collect) {

    /**
     * 是不是初次加载
     */
    var isFirstLoad = false

    lateinit var tv_title_center: TextView
    lateinit var adapterEditor: BeLikeAndCollectAdapterEditor

    lateinit var beLikeRv: RecyclerView

    /**
     * Assigned inside initAdapter and read by the refresh listener, so initAdapter must run before
     * any refresh can fire; the order in initView ensures this.
     */
    private lateinit var loadMoreListener: OnLoadMoreListener

    override fun initView() {
        initTitle()
        beLikeRv = findViewById(R.id.beLikeRv)
        initAdapter()
        findViewById<SwipeRefreshLayout>(R.id.beLikeRefresh).setOnRefreshListener {
            // Marks the next reply as a refresh, so that success calls notifyDataSetChanged after
            // clearing the old rows.
            isFirstLoad = true
            adapterEditor.loadingComplete()
            // Resets the shared counter: after pages 1 to 3 were shown it holds 3, and without the
            // reset the next scroll would ask for page 4 while the list holds only page 1.
            loadMoreListener.pageNo = 1
            subscription()
        }
        subscription()
    }

    override fun initData() {
    }

    /**
     * 初始化标题
     */
    fun initTitle() {
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "获赞与收藏"
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // Builds an explicit intent for this activity class and starts it from the given
            // context.
            val intent = Intent(activity, BeLikeAndCollectActivity().javaClass)
            activity?.startActivity(intent)
        }
    }

    /**
     * 隐藏刷新布局
     */
    fun hideRefresh() {
        // The view is looked up on each use, and the flag is cleared only when the view is found
        // and still spinning, so a call after a non-refresh load changes nothing.
        if (findViewById<SwipeRefreshLayout>(R.id.beLikeRefresh) != null && findViewById<SwipeRefreshLayout>(
                R.id.beLikeRefresh
            ).isRefreshing
        ) {
            findViewById<SwipeRefreshLayout>(R.id.beLikeRefresh).isRefreshing = false
        }
    }

    private fun initAdapter() {
        adapterEditor =
            BeLikeAndCollectAdapterEditor(
                this,
                java.util.ArrayList<BeLikeResult>()
            )
        beLikeRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        beLikeRv.adapter = adapterEditor
        // The listener gets the same adapter and is kept in loadMoreListener through also, so
        // refresh and load-more share one page counter and one list.
        adapterEditor?.setOnLoadMoreListener(
            OnLoadMoreListener(
                this,
                adapterEditor
            ).also { loadMoreListener = it }
        )
    }

    /**
     * 获取数据
     */
    private fun subscription(pageNo: Int = 1) {
        // Both callers pass no argument, so this always asks for the first page; later pages go
        // through onLoadMore.
        val param = mutableMapOf<String, Any>()
        param["userId"] = Flag.USER_ID
        param["pageNo"] = pageNo
        param["pageSize"] = 20

        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .praiseNote(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<BeLikeBean>(
                    this@BeLikeAndCollectActivity,
                    false
                ) {
                override fun success(data: BeLikeBean?) {
                    hideRefresh()
                    // The list is cleared on every success, even when the reply is empty, so a
                    // refresh that returns nothing leaves the list empty.
                    adapterEditor.datas.clear()
                    if (isFirstLoad) {
                        isFirstLoad = false
                        adapterEditor.notifyDataSetChanged()
                    }
                    val list = data?.results
                    // A null or empty result adds no rows and only shows a "loading finished"
                    // toast.
                    if (list.isNullOrEmpty()) {
                        "加载完毕".shortToast(this@BeLikeAndCollectActivity)
                    } else {
                        adapterEditor.addDatas(list)
                    }
                }

                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    // Shows the server's message when there is one, otherwise a fixed fallback
                    // text.
                    if (errorMsg != null)
                        errorMsg.shortToast(this@BeLikeAndCollectActivity)
                    else
                        "出错了".shortToast(this@BeLikeAndCollectActivity)
                }

            })
    }

    /**
     * Serves page 2 onward; pageNo holds the last page requested and starts at 1 because page 1
     * comes from subscription.
     */
    class OnLoadMoreListener constructor(
        context: Context,
        beLikeCollect: BeLikeAndCollectAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {
        var pageNo: Int = 1
        var context: Context = context
        var adapterEditor: BeLikeAndCollectAdapterEditor? = beLikeCollect
        override fun onLoadMore() {
            // Incremented before the request, so the first scroll asks for page 2.
            pageNo += 1
            val param = mutableMapOf<String, Any>()
            param["userId"] = Flag.USER_ID
            param["pageNo"] = pageNo
            param["pageSize"] = 20

            APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .praiseNote(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    APIResponse<BeLikeBean>(
                        context,
                        false
                    ) {
                    // Failures show no toast; the counter steps back and the load-more state is
                    // reset so the same page can be requested again.
                    override fun failure(errorMsg: String?) {
                        pageNo -= 1
                        adapterEditor?.loadingComplete()
                    }

                    override fun success(data: BeLikeBean?) {
                        if (data == null) {
                            // A null reply and an empty list both mean there are no more pages:
                            // the counter goes back to 1 and the adapter is told loading has
                            // ended.
                            pageNo = 1
                            adapterEditor?.loadingEnd()
                        } else {
                            val list = data.results
                            if (list.isNullOrEmpty()) {
                                pageNo = 1
                                adapterEditor?.loadingEnd()
                            } else {
                                // Unlike subscription, the results are appended without clearing,
                                // and loadingComplete lets the next load-more fire.
                                adapterEditor?.addDatas(list)
                                adapterEditor?.loadingComplete()
                            }
                        }
                    }
                })
        }
    }
}
