/*
 * Shows a paged list of refund and after-sale records fetched through BaseRequestApi.applyRecord.
 * initView sets up the title bar, the RecyclerView adapter, pull-to-refresh and a load-more
 * listener. Each onResume, pull-down or "deleteOrder" EventBus message calls getGoodsData, which
 * reloads page 1, replaces the adapter data and switches between the list and the empty view. The
 * nested OnLoadMoreListener keeps its own page counter, which getGoodsData resets to 1 after each
 * first-page reply, and appends later pages to the same adapter.
 */
package com.android.girlin.usercenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.bean.Result
import com.android.baselibrary.bean.ReturnGoodsBeanEditor
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.RefundAndSaleAfterAdapterEditor2
import com.android.girlin.usercenter.presenter.RefundAndSaleAfterPresenter
import com.example.library.BaseAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 退款/售后订单
 * 以列表形式展示用户的退款/售后订单列表
 *
 */
class RefundAndSaleAfterActivity : BaseActivity<RefundAndSaleAfterPresenter>() {

    /**
     * 退款/售后订单列表适配器
     */
    var refundAndSaleAfterAdapterEditor: RefundAndSaleAfterAdapterEditor2? = null

    /**
     * 退款/售后订单列表
     */
    lateinit var refund_after_sale_rv: RecyclerView

    /**
     * 标题
     */
    private lateinit var tv_title_center: TextView

    /**
     * 第一次加载
     */
    var isFirstLoad = false

    /**
     * 无数据的时候
     */
    lateinit var noData: LinearLayout

    /**
     * 加载更多监听
     */
    private var onLoadMoreListener: OnLoadMoreListener? = null

    override fun recycle() {
    }

    override fun createP(): RefundAndSaleAfterPresenter {
        return RefundAndSaleAfterPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.refund_sale_after_activity
    }

    override fun initView() {
        // This registration is paired with the unregister in onDestroy; without it onMessageEvent
        // would never receive the deleteOrder message.
        EventBus.getDefault().register(this)
        val userCenterAppBar: LinearLayout = findViewById(R.id.userCenterAppBar)
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        val iv_title_left: ImageView = findViewById(R.id.iv_title_left)
        iv_title_left.setImageResource(R.mipmap.icon_return_default_2)
        iv_title_left.setOnClickListener { finish() }
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "退款/售后"
        // The adapter starts empty and initView issues no request itself, so rows only arrive
        // through getGoodsData.
        refundAndSaleAfterAdapterEditor = RefundAndSaleAfterAdapterEditor2(this, ArrayList())
        refund_after_sale_rv = findViewById(R.id.refund_after_sale_rv)
        refund_after_sale_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        refund_after_sale_rv.adapter = refundAndSaleAfterAdapterEditor
        // A pull-down reloads page 1, and hideRefresh stops the spinner once the reply arrives.
        findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh).setOnRefreshListener {
            isFirstLoad = true
            getGoodsData()
        }

        noData = findViewById(R.id.noData)
        // The listener is also stored in onLoadMoreListener so that getGoodsData can reset its
        // pageNo after each reload.
        refundAndSaleAfterAdapterEditor?.setOnLoadMoreListener(
                OnLoadMoreListener(
                        this,
                        refundAndSaleAfterAdapterEditor
                ).also { onLoadMoreListener = it }
        )
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent =
                    Intent(activity, RefundAndSaleAfterActivity()::class.java)
            // With a null context the Intent is built but no activity is started.
            activity?.startActivity(intent)
        }
    }

    /**
     * Always asks for page 1, so it replaces the list instead of appending to it.
     */
    private fun getGoodsData() {
        BaseRequestApi.applyRecord(
                this,
                "2",
                1,
                object : BaseRequestApi.ApplyRecordInter {
                    override fun callBack(returnGoodsBean: ReturnGoodsBeanEditor?) {
                        hideRefresh()
                        // Keeps paging in step with the reload: pageNo becomes 1 here, so the next
                        // scroll to the end requests page 2.
                        onLoadMoreListener?.pageNo = 1
                        if (refundAndSaleAfterAdapterEditor != null) {
                            // A null bean and a null or empty results list are both treated as no
                            // records. Once the refresh layout is hidden, it only becomes visible
                            // again when a later reload from onResume or a deleteOrder event
                            // returns rows.
                            if (returnGoodsBean == null || returnGoodsBean.results.isNullOrEmpty()) {
                                findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh).visibility =
                                        View.GONE
                                noData.visibility = View.VISIBLE
                                refundAndSaleAfterAdapterEditor?.replaceDatas(ArrayList())
                            } else {
                                findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh).visibility =
                                        View.VISIBLE
                                noData.visibility = View.GONE
                                refundAndSaleAfterAdapterEditor?.replaceDatas(returnGoodsBean.results)
                            }
                        }
                    }
                }
        )
    }

    class OnLoadMoreListener(var context: Context, refundAdapter: RefundAndSaleAfterAdapterEditor2?) :
            BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        var adapterEditor = refundAdapter

        override fun onLoadMore() {
            // The counter moves before the request is sent. For example, after a reload pageNo is
            // 1 and this call asks for page 2; if page 2 has rows, the next call asks for page 3.
            pageNo++
            BaseRequestApi.applyRecord(
                    context,
                    "2",
                    pageNo,
                    object : BaseRequestApi.ApplyRecordInter {
                        override fun callBack(returnGoodsBean: ReturnGoodsBeanEditor?) {
                            if (adapterEditor != null) {
                                // A null reply and an empty page are handled the same way: the
                                // counter drops back to 1 and loadingEnd is called. Rows are
                                // appended and loadingComplete is called only when the page has
                                // results.
                                if (returnGoodsBean == null) {
                                    pageNo = 1
                                    adapterEditor?.loadingEnd()
                                } else {
                                    val results: MutableList<Result>? =
                                            returnGoodsBean.results
                                    if (results.isNullOrEmpty()) {
                                        pageNo = 1
                                        adapterEditor?.loadingEnd()
                                    } else {
                                        adapterEditor?.addDatas(results)
                                        adapterEditor?.loadingComplete()
                                    }
                                }
                            }
                        }
                    }
            )
        }
    }

    /**
     * 结束下拉刷新状态
     */
    fun hideRefresh() {
        // findViewById can return null, so isRefreshing is only touched when the view exists.
        if (findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh) != null) {
            if (findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh).isRefreshing) {
                findViewById<SwipeRefreshLayout>(R.id.after_sale_refresh).isRefreshing =
                        false
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Any String other than "deleteOrder" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("deleteOrder" == event) {
            getGoodsData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloading on every resume shows records changed on other screens and also resets the
     * load-more page to 1.
     */
    override fun onResume() {
        super.onResume()
        getGoodsData()
    }
}
