/*
 * Shows the current user's arrival subscriptions as a paged list with pull-to-refresh and
 * load-more. subscription() fetches the first page and replaces the adapter's contents, while the
 * nested OnLoadMoreListener fetches later pages and appends them. Both call skuSubscribeSku with
 * createUser, pageNo and a page size of 20, run the request on the io scheduler and handle the
 * result on the main thread. The page counter lives in the listener, and the refresh handler
 * resets it to 1 before reloading.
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

import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.usercenter.adapter.ArrivalSubscriptionAdapterEditor
import com.android.girlin.usercenter.bean.ResultData
import com.android.girlin.usercenter.bean.SubscriptionBean
import com.android.girlin.usercenter.presenter.ArrivalSubscriptionPresenter
import com.example.library.BaseAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArrivalSubscriptionActivity : BaseActivity<ArrivalSubscriptionPresenter>() {
    lateinit var tv_title_center: TextView
    var isFirstLoad = false
    lateinit var arrival_subscriptionRV: RecyclerView
    lateinit var arrivalAdapterEditor: ArrivalSubscriptionAdapterEditor
    private lateinit var loadMoreListener: OnLoadMoreListener
    companion object {
        @JvmStatic fun startActivity(activity: Context?){
            // The intent's target class is taken from a throwaway instance's javaClass; with a
            // null Context no activity is started.
            val intent = Intent(activity, ArrivalSubscriptionActivity().javaClass)
            activity?.startActivity(intent)
        }
    }

    override fun createP(): ArrivalSubscriptionPresenter = ArrivalSubscriptionPresenter()

    override fun getLayoutID(): Int  = R.layout.activity_arrival_subscription

    override fun initView() {
        initTitle()
        // A positive MsgId extra means the page was opened from a message, so readMsg marks it
        // read with type 0; a missing extra defaults to 0 and skips that call.
        val messageId = intent.getLongExtra("MsgId", 0L)
        if (messageId > 0L){
            BaseRequestApi.readMsg(this@ArrivalSubscriptionActivity, mapOf("userId" to Flag.USER_ID, "type" to 0, "messageId" to messageId), null)
        }
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar)) // 初始化状态栏
        arrival_subscriptionRV = findViewById(R.id.arrival_subscriptionRV)
        initAdapter()
        // initAdapter must run before this call, because the response callbacks and the refresh
        // handler use the lateinit adapter and listener.
        subscription()

        // Resetting pageNo to 1 means the next load-more asks for page 2. The page-1 reload below
        // then clears the list on success, so refresh replaces the list rather than appending to
        // it.
        findViewById<SwipeRefreshLayout>(R.id.userShopRefresh).setOnRefreshListener {
            isFirstLoad = true
            loadMoreListener.pageNo = 1
            subscription()
        }
    }

    // 初始化标题：文字“到货订阅”和返回按钮
    fun initTitle(){
        tv_title_center = this@ArrivalSubscriptionActivity.findViewById(R.id.tv_title_center)
        tv_title_center.setText("到货订阅")
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar)) // 初始化状态栏
        this@ArrivalSubscriptionActivity.setBarTextModal(true)
        this@ArrivalSubscriptionActivity.findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            finish() //关闭当前页面
        }
    }

    private fun initAdapter() {
        // The adapter starts empty and is filled only by the callbacks of subscription() and the
        // listener.
        arrivalAdapterEditor = ArrivalSubscriptionAdapterEditor(this, mutableListOf())
        val linnearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        arrival_subscriptionRV.layoutManager = linnearLayoutManager
        arrival_subscriptionRV.setAdapter(arrivalAdapterEditor)

        // 添加底部加载更多监听
        loadMoreListener = OnLoadMoreListener(this, arrivalAdapterEditor)
        arrivalAdapterEditor.setOnLoadMoreListener(loadMoreListener)
    }

    fun hideRefresh() {
        // The spinner is stopped only when it is running, so calling this on every response is
        // harmless when no refresh was pulled.
        if (findViewById<SwipeRefreshLayout>(R.id.userShopRefresh) != null && findViewById<SwipeRefreshLayout>(R.id.userShopRefresh).isRefreshing)
            findViewById<SwipeRefreshLayout>(R.id.userShopRefresh).isRefreshing = false
    }

    /**
     * Nested rather than inner, so it cannot reach the activity's fields. The context and the
     * adapter are passed in, and every adapter call uses ?. because the adapter is nullable.
     */
    class OnLoadMoreListener(var context: Context, var adapterEditor: ArrivalSubscriptionAdapterEditor?) : BaseAdapter.OnLoadMoreListener{
        var pageNo = 1
        override fun onLoadMore() {
            // The counter is raised before the request. After the first page, pageNo goes from 1
            // to 2 and page 2 is requested.
            pageNo++
            val params = mutableMapOf<String, Any?>()
            params["createUser"] = Flag.USER_ID
            params["pageNo"] = pageNo
            params["pageSize"] = 20
            APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
                    .skuSubscribeSku(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: APIResponse<SubscriptionBean>(context, false){
                        override fun success(responseBody: SubscriptionBean?) {
                            // A null body, like an empty results list, is treated as the end of
                            // the data. The counter returns to 1 and loadingEnd tells the adapter
                            // that no more pages follow.
                            if (responseBody == null) {
                                pageNo = 1
                                adapterEditor?.loadingEnd()
                                return
                            }
                            val datas = responseBody.results
                            if (datas != null && datas.isNotEmpty()){
                                adapterEditor?.addDatas(datas)
                                adapterEditor?.loadingComplete()
                            }else {
                                pageNo = 1
                                adapterEditor?.loadingEnd()
                            }
                        }

                        override fun failure(error: String?) {
                            // A failed page steps the counter back so it is asked for again, and
                            // shows a toast, though nothing when the error is null.
                            pageNo--
                            adapterEditor?.loadingComplete()
                            error?.let { shortToast(error, context) }
                        }

                    })

        }

    }

    /**
     * Every call in this file uses the default, so this always loads page 1.
     */
    private fun subscription(pageNo: Int = 1) {
        val params = mutableMapOf<String, Any?>()
        params["createUser"] = Flag.USER_ID
        params["pageNo"] = pageNo
        params["pageSize"] = 20
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java)
                .skuSubscribeSku(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<SubscriptionBean>(this@ArrivalSubscriptionActivity, false){
                override fun success(responseBody: SubscriptionBean?) {
                    hideRefresh() // 隐藏下拉刷新loading
                    if (isFirstLoad) isFirstLoad = false
                    // The old items are cleared and the view is notified before new data arrives,
                    // so an empty or failed-looking success still leaves an empty list.
                    arrivalAdapterEditor.datas.clear()
                    arrivalAdapterEditor.notifyDataSetChanged()
                    val datas: List<ResultData>? = responseBody?.results
                    if (datas != null && datas.isNotEmpty()) {
                        arrivalAdapterEditor.addDatas(datas)
                        arrivalAdapterEditor.loadingComplete()
                    } else {
                        // On an empty first page, the toast is the only feedback and
                        // loadingComplete is not called.
                        shortToast("加载完毕", this@ArrivalSubscriptionActivity, 0)
                    }
                }

                override fun failure(error: String?) {
                    hideRefresh() // 隐藏下拉刷新loading
                    // A null error falls back to a generic message, so the user always sees a
                    // toast on failure.
                    error?.let { shortToast(it, this@ArrivalSubscriptionActivity, 0) }?: shortToast("出错了", this@ArrivalSubscriptionActivity, 0)
                }
            })
    }


    override fun recycle() {
    }
}
