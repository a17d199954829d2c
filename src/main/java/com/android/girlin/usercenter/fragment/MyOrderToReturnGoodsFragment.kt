/*
 * Shows one tab of the user's orders, fetched with a fixed status string and 20 rows per page,
 * with pull-to-refresh and scroll-to-end paging, and below it a two-column grid of suggested goods
 * that can be collected, uncollected or opened in a SKU dialog. initView registers for EventBus,
 * binds views, builds both adapters and installs the refresh listener. Pull-to-refresh, notifyData
 * and the "commitSuccess" and "buyOutSuccess" events all go through commonParams, which marks the
 * next page-1 response as a replacement and resets the order pager. Each nested load-more listener
 * keeps its own page counter, separate from the fragment's.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.R
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.usercenter.adapter.MyOrderToReturnGoodsAdapterEditor
import com.example.library.BaseAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * tabName and tabIndex come from the caller; tabsIndex is a copy of tabIndex taken at
 * construction.
 */
class MyOrderToReturnGoodsFragment constructor(
    var tabName: String,
    private var tabIndex: Int
) : CommonBaseFragment(R.layout.fragment_my_order) {
    /**
     * Set by commonParams and cleared by the next page-1 callback, so old rows are dropped once
     * per refresh and not on every response.
     */
    var isFirstLoad = false
    lateinit var noDataLinearlayout: LinearLayout
    lateinit var my_order_fg_rv: RecyclerView
    lateinit var like_rv: RecyclerView
    var likeGoodsAdapter: HomeListAdapterEditor? = null
    var tabsIndex = tabIndex
    var myOrderAllAdapter: MyOrderToReturnGoodsAdapterEditor? = null
    /**
     * Kept so commonParams can rewind the order pager to page 1 after a reload.
     */
    private var orderLoadMoreListener: OnLoadMoreListener? = null


    /**
     * No-argument form, which Android needs when it recreates the fragment itself; it gives an
     * empty tab name and index 4.
     */
    constructor() : this("", 4)

    override fun initView() {
    }

    /**
     * The order list must be bound before initAdapter, which sets its layout manager, and the grid
     * before initLikeAdapter.
     */
    override fun initView(view: View) {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        noDataLinearlayout = view.findViewById(R.id.noData)
        my_order_fg_rv = view.findViewById(R.id.my_order_pay_rv)
        initAdapter()
        like_rv = view.findViewById(R.id.like_rv)
        initLikeAdapter()
        refreshData()

    }

    /**
     * Public way to reload the orders from page 1.
     */
    fun notifyData() {
        commonParams()
    }


    /**
     * Only installs the listener and fetches nothing; requireView throws unless the view exists,
     * which is why it runs at the end of initView.
     */
    fun refreshData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.toReturnGoods).setOnRefreshListener {
            commonParams()
        }
    }

    /**
     * Both resets must come before the request: with isFirstLoad set, the callback clears the old
     * rows; with pageNo at 1, the next scroll asks for page 2 again.
     */
    private fun commonParams() {
        isFirstLoad = true
        orderLoadMoreListener?.pageNo = 1
        myOrderAllAdapter?.loadingComplete()
        initData()
    }

    /**
     * Does nothing when the view is already gone by the time a request callback arrives.
     */
    fun hideRefresh() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * 设置适配器
     */
    private fun initAdapter() {
        // The adapter stays null when the fragment has no context, and later calls on it use ?. so
        // they do nothing.
        myOrderAllAdapter = if (context != null) {
            MyOrderToReturnGoodsAdapterEditor(
                requireContext(),
                activity,
                ArrayList()
            )

        } else {
            null
        }
        my_order_fg_rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        my_order_fg_rv.adapter = myOrderAllAdapter
        if (myOrderAllAdapter != null) {
            // also stores the same listener instance in orderLoadMoreListener, so it can be reset
            // later.
            myOrderAllAdapter!!.setOnLoadMoreListener(OnLoadMoreListener(requireContext(), myOrderAllAdapter).also { orderLoadMoreListener = it })
        }
    }


    /**
     * Always requests page 1 with 20 rows, whatever the load-more listener's pageNo is.
     */
    override fun initData() {
        BaseRequestApi.myOrderState(requireContext(), "15", 1, 20, object : BaseRequestApi.MuOrderCallBack {
            override fun orderCallBack(data: MyOrderBean?) {
                // Runs before the null check, so the spinner stops even when no data comes back.
                hideRefresh()
                if (data == null) {
                    return
                }
                try {
                    // For example, after a pull-to-refresh the page-1 result replaces the list and
                    // is not appended to the earlier pages.
                    if (isFirstLoad) {
                        isFirstLoad = false
                        myOrderAllAdapter?.let {
                            it.getDatas()?.clear()
                        }
                        myOrderAllAdapter?.addDatas(ArrayList<MyOrderResult>())
                        myOrderAllAdapter?.notifyDataSetChanged()
                    }
                    val results = data.results
                    myOrderAllAdapter?.let {
                        // A null or empty result hides the list, shows the noData layout and
                        // leaves the adapter empty.
                        if (results == null || results.isEmpty()) {
                            noDataLinearlayout.visibility = View.VISIBLE
                            my_order_fg_rv.visibility = View.GONE
                            it.getDatas()?.clear()
                            it.addDatas(ArrayList<MyOrderResult>())
                        } else {
                            noDataLinearlayout.visibility = View.GONE
                            my_order_fg_rv.visibility = View.VISIBLE
                            // Appended to whatever rows the adapter already holds, which the
                            // isFirstLoad step above has emptied on a refresh.
                            it.addDatas(results)
                        }
                        it.notifyDataSetChanged()
                        myOrderAllAdapter?.loadingComplete()
                    }
                } catch (e: Exception) {

                }
            }

            override fun errorInfo() {
                super.errorInfo()
                hideRefresh()
            }
        })

    }


    /**
     * Pages the order list as the user scrolls to the end. Its pageNo is separate from initData,
     * which loads page 1.
     */
    class OnLoadMoreListener(
        var context: Context,
        var adapterEditor: MyOrderToReturnGoodsAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            // Incremented before the request, so the first scroll to the end asks for page 2.
            pageNo++

            BaseRequestApi.myOrderState(context, "15", pageNo, 20, object : BaseRequestApi.MuOrderCallBack {
                override fun orderCallBack(data: MyOrderBean?) {
                    try {
                        if (data == null) {
                            // A null or empty page ends paging and rewinds the counter, so a later
                            // load-more starts again from page 2.
                            pageNo = 1
                            adapterEditor?.loadingEnd()
                            return
                        }
                        val results = data.results

                        if (results == null || results.isEmpty()) {
                            pageNo = 1
                            adapterEditor?.loadingEnd()
                        } else {
                            adapterEditor?.let {
                                it.addDatas(results)
                                it.loadingComplete()
                            }
                        }

                    } catch (e: Exception) {

                    }
                }

                override fun errorInfo() {
                    super.errorInfo()
                    // Rolls back the increment so the same page is asked for again: with pageNo at
                    // 3, a failure sets it to 2 and the next scroll requests 3.
                    pageNo--
                    adapterEditor?.loadingComplete()
                }
            })
        }
    }


    /**
     * Builds the two-column staggered grid of suggested goods, wires like and add actions, loads
     * the first page and adds paging.
     */
    private fun initLikeAdapter() {
        likeGoodsAdapter = HomeListAdapterEditor(requireContext() ,  arrayListOf<LoveGoodsBean>())
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = likeGoodsAdapter
        likeGoodsAdapter?.let {
            it.setOnLikeClickListener(object : GoodsLikeAndAddListener {
                override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                    // isCollect is true for an item already collected, so a click removes it;
                    // otherwise it is added.
                    if (isCollect) {
                        deleteCollectById(position, id)
                    } else {
                        insertCollect(position, id)
                    }
                }

                override fun onAddGoods(position: Int, id: String) {
                    // Opens the SKU picker for the goods id; its callbacks only call the default
                    // implementations.
                    GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager)
                        .setCallBack(object : GoodsDialogCallBack {
                            override fun showColorAndSize() {}
                            override fun errorShowColorAndSize() {
                                super.errorShowColorAndSize()
                            }

                            override fun showColorAndSize(skuImg: String?, color: String?, size: String?, skuId: String?) {
                                super.showColorAndSize(skuImg, color, size, skuId)
                            }

                        }).showGoodsSkuDialog(id)
                }
            })
        }
        showYouLike()

        likeGoodsAdapter?.setOnLoadMoreListener(OnMoreListener(requireContext(), likeGoodsAdapter))
    }

    /**
     * Pages the suggested-goods grid. Unlike the order pager, each new page replaces the grid's
     * contents instead of being appended.
     */
    class OnMoreListener(
        var context: Context,
        var likeGoodsAdapter: HomeListAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            // The incremented value is passed as the last argument to initLoveGoodsList.
            pageNo++
            YouLikeUtils.initLoveGoodsList(
                context,
                object : YouLikeCallback {
                    override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                        if (data == null) {
                            pageNo = 1
                            likeGoodsAdapter?.loadingEnd()
                            return
                        }
                        if (data.isEmpty()) {
                            pageNo = 1
                            likeGoodsAdapter?.loadingEnd()
                        } else {
                            likeGoodsAdapter?.let {
                                // Cleared first, so the grid shows only the newest page.
                                it.datas.clear()
                                it.addDatas(data)
                                it.loadingComplete()
                            }
                        }
                    }
                },
                pageNo
            )
        }

    }


    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(requireContext(), id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // position comes from the click, and the item's collectId is cleared once the
                // delete request reports success.
                val loveGoodsBean = likeGoodsAdapter!!.datas[position]
                loveGoodsBean?.collectId = ""
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(requireContext(), id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val loveGoodsBean = likeGoodsAdapter!!.datas[position]
                // Stores the string returned by the insert request as the item's collectId, then
                // redraws only that cell.
                loveGoodsBean?.collectId = data
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    /**
     * Loads the grid's first batch without a page argument; null or empty data leaves the grid as
     * it is.
     */
    private fun showYouLike() {
        YouLikeUtils.initLoveGoodsList(requireContext(), object : YouLikeCallback {
            override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                data?.let {
                    if (data != null && data.isNotEmpty()!!) {
                        likeGoodsAdapter?.let {
                            it.getDatas()?.clear()
                            it?.addDatas(data)
                            it?.loadingComplete()
                        }

                    }
                }
            }
        })

    }

    /**
     * Delivered on the main thread because commonParams leads to view updates; only
     * "commitSuccess" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("commitSuccess" == event) {
            commonParams()
        }

    }

    /**
     * Same reload for a bean event whose value is "buyOutSuccess"; null or empty values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusBean) {
        if (!event.bean.isNullOrEmpty()) {
            if ("buyOutSuccess" == event.bean) {
                commonParams()
            }
        }
    }

    /**
     * Pairs with the registration in initView; the guard keeps unregister from running for a
     * subscriber that was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
