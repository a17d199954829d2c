/*
 * Shows the user's order list, unfiltered by status, above a two-column "you may like" product
 * grid. initView binds the views, builds the order adapter with a nested load-more listener, sets
 * up the grid (which starts its own recommendation request), and registers pull-to-refresh. The
 * first page is loaded by payOrders using the fragment's pageNo, while later pages come from
 * OnLoadMoreListener, which keeps its own page counter and appends to the adapter directly.
 * Refresh and notifyData set both counters back to 1 so the next scroll asks for page 2. Network
 * callbacks update the adapters and stop the refresh spinner.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.adapter.HomeListAdapter
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.adapter.MyOrderAllAdpaterEditor

/**
 * 全部订单
 */
class MyOrderAllFragment constructor(
    var tabName: String = "",
    tabIndex: Int = 0
) : CommonBaseFragment(R.layout.fragment_my_order) {

    /**
     * Bound to R.id.my_order_pay_rv in initView; payOrders callbacks switch its visibility, so
     * views must be bound before any request returns.
     */
    lateinit var my_order_fg_rv: RecyclerView
    /**
     * Set false when a pull-to-refresh starts and true once a first page arrives.
     */
    private var isLoad = true
    /**
     * Page requested by payOrders; refresh and notifyData put it back to 1.
     */
    private var pageNo = 1
    lateinit var myOrder_ToBePay: ConsecutiveScrollerLayout
    private lateinit var refundAndAfterNoData: TextView
    lateinit var noData: LinearLayout
    var isFirstLoad = false
    /**
     * Binding happens in the overload below, which receives the inflated view.
     */
    override fun initView() {

    }

    /**
     * Null until initAdapter runs; the order callbacks use safe calls on it.
     */
    var myOrderAllAdpater: MyOrderAllAdpaterEditor? = null
    /**
     * Order matters: views are looked up first because initAdapter and initLikeViews use them, and
     * the grid setup also starts the recommendation request.
     */
    override fun initView(view: View) {
        my_order_fg_rv = view.findViewById(R.id.my_order_pay_rv)
        myOrder_ToBePay = view.findViewById(R.id.myOrder_ToBePay)
        refundAndAfterNoData = view.findViewById(R.id.refundAndAfterNoData)
        noData = view.findViewById(R.id.noData)
        initAdapter()
        initLikeViews(view)
        refreshData()
    }

    /**
     * Resets the fragment's page and the listener's counter together, then reloads page 1; the as?
     * cast skips the listener reset if another listener type was installed.
     */
    fun notifyData() {
        isFirstLoad = true
        pageNo = 1
        (myOrderAllAdpater?.onLoadMoreListener as? OnLoadMoreListener)?.pageNo = 1
        initData()
    }

    fun refreshData() {
        // Only registers the listener; nothing is loaded here until the user pulls.
        requireView().findViewById<SwipeRefreshLayout>(R.id.toReturnGoods).setOnRefreshListener {
            isFirstLoad = true
            pageNo = 1
            isLoad = false
            (myOrderAllAdpater?.onLoadMoreListener as? OnLoadMoreListener)?.pageNo = 1
            // Halts any ongoing scroll so the list does not keep moving while it is replaced.
            myOrder_ToBePay.stopScroll()
            payOrders()

        }
    }

    fun hideRefresh() {
        // This runs from network callbacks and does nothing once the fragment's view is destroyed.
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }

    private fun initAdapter() {
        // activity!! throws if the fragment is not attached to an activity.
        myOrderAllAdpater = MyOrderAllAdpaterEditor(activity!!)
        val myOrderRv = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        my_order_fg_rv.layoutManager = myOrderRv
        my_order_fg_rv.adapter = myOrderAllAdpater

        // The listener keeps its own reference to the adapter, so later pages are added without
        // going through the fragment.
        myOrderAllAdpater?.onLoadMoreListener = (
            OnLoadMoreListener(
                requireContext(),
                myOrderAllAdpater
            )
        )
    }

    override fun initData() {
        // Loads whatever page pageNo currently holds, which is 1 unless changed.
        payOrders()
    }

    //用户可能喜欢商品展示
    var likeGoodsAdapter: HomeListAdapter? = null
    lateinit var like_rv: RecyclerView
    private fun initLikeViews(view: View) {
        // like
        like_rv = view.findViewById(R.id.like_rv)
        initLikeAdapter()
    }

    //--------------------- 全部 -------------------

    private fun payOrders() {
        // requireContext throws IllegalStateException if the fragment is detached when this runs.
        requireContext().let {
            // Page size 20 and the empty status argument match what OnLoadMoreListener sends, so
            // both paths page through the same list.
            BaseRequestApi.myOrderState(
                it, "", pageNo, 20, object : BaseRequestApi.MuOrderCallBack {
                    override fun orderCallBack(data: MyOrderBean?) {
                        // Stops the spinner before the null check, so a null response still ends
                        // the refresh animation.
                        hideRefresh()
                        if (data == null) {
                            return
                        }
                        try {
                            //返回有数据
                            if (data.results.isNotEmpty()) {
                                noData.visibility = View.GONE
                                my_order_fg_rv.visibility = View.VISIBLE
                                // The adapter is emptied before this response is added, so a
                                // refresh replaces the list instead of appending to it.
                                myOrderAllAdpater?.cleanAllData()
                                if (1 == pageNo) {
                                    myOrderAllAdpater?.addAllOrder(data.results)
                                    // Marks loading as complete after the first page, so the
                                    // adapter can ask for more when the user scrolls.
                                    myOrderAllAdpater?.loadingComplete()
                                    pageNo = 1
                                    isLoad = true

                                } else {
                                    myOrderAllAdpater?.addAllOrder(data.results)
                                }
                            } else {
                                noData.visibility = View.VISIBLE
                                my_order_fg_rv.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // On failure only the spinner stops; the list and placeholder keep their
                    // previous state.
                    override fun errorInfo() {
                        super.errorInfo()
                        hideRefresh()
                    }
                })
        }
    }

    /**
     * Keeps its own page counter, starting at 1, and raises it before each request, so the first
     * scroll to the end asks for page 2.
     */
    class OnLoadMoreListener(
        context: Context,
        allAdapter: MyOrderAllAdpaterEditor?
    ) :
        MyOrderAllAdpaterEditor.OnLoadMoreListener {
        var context: Context = context
        var pageNo = 1
        var allOrderAdapter: MyOrderAllAdpaterEditor? = allAdapter
        override fun onLoadMore() {
            // Example: the counter goes from 1 to 2 and page 2 is requested; on error it drops
            // back to 1, so the next attempt asks for page 2 again.
            pageNo++
            BaseRequestApi.myOrderState(context, "", pageNo, 20,
                object : BaseRequestApi.MuOrderCallBack {
                    override fun orderCallBack(data: MyOrderBean?) {
                        try {
                            if (data == null) {
                                // A null or empty page resets the counter to 1 and tells the
                                // adapter through loadingEnd that there is nothing more to load.
                                pageNo = 1
                                allOrderAdapter?.loadingEnd()
                                return
                            }
                            val results = data.results
                            if (results == null || results.isEmpty()) {
                                pageNo = 1
                                allOrderAdapter?.loadingEnd()
                                return
                            }
                            allOrderAdapter?.let {
                                // New orders are appended, then loadingComplete lets the adapter
                                // request the next page.
                                it.addAllOrder(data.results)
                                it.loadingComplete()
                            }
                        } catch (_: Exception) {
                        }
                    }

                    override fun errorInfo() {
                        super.errorInfo()
                        pageNo--
                        allOrderAdapter?.loadingComplete()
                    }

                })
        }

    }

    // ------------------------用户可能喜欢商品展示----------------------
    private fun initLikeAdapter() {
        requireContext().let {
            likeGoodsAdapter = HomeListAdapter(it, ArrayList())
            // Two-column staggered grid, so cards of different heights pack vertically.
            like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            like_rv.adapter = likeGoodsAdapter
            likeGoodsAdapter?.let {
                it.setOnItemClickListener(object : ItemClickListener<LoveGoodsBean> {
                    override fun onItemClick(
                        viewGroup: ViewGroup?,
                        view: View?,
                        mData: LoveGoodsBean?,
                        position: Int
                    ) {
                        // mData?.id.toString() gives the text "null" when mData is null, because
                        // toString on a null reference returns "null" in Kotlin.
                        GoodsDataActivity2.startActivity(
                            context,
                            mData?.id.toString(),
                            mData?.categoryId.toString()
                        )
                    }
                })

                it.setOnLikeClickListener(object : GoodsLikeAndAddListener {
                    override fun onLikeClick(position: Int, isCollect: Boolean, s: String) {
                        // The tapped item's current collected state decides the action: collected
                        // items are removed from favourites, others are added; s is passed as the
                        // id either way.
                        if (isCollect) {
                            deleteCollectById(position, s)
                        } else {
                            insertCollect(position, s)
                        }
                    }

                    override fun onAddGoods(position: Int, s: String) {
                        // Opens the SKU picker for goods s; its callbacks do not change this
                        // fragment's state.
                        GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager)
                            .setCallBack(object : GoodsDialogCallBack {
                                override fun showColorAndSize() {
                                }

                                override fun errorShowColorAndSize() {
                                    super.errorShowColorAndSize()
                                }
                            })
                            .showGoodsSkuDialog(s)
                    }
                })
            }
        }
        // Runs after the adapter is set, so the recommendation callback has an adapter to fill.
        showYouLike()
    }

    private fun deleteCollectById(position: Int, s: String) {
        requireContext().let {
            BaseRequestApi.DeleteCollect(
                it, s,
                object : BaseRequestApi.DeleteCollectByIdCallBack {
                    override fun callBack(data: String) {
                        // Clearing collectId marks the item as not collected; notifyItemChanged
                        // redraws only that cell, using the position captured at tap time.
                        likeGoodsAdapter?.getItem(position)?.collectId = ""
                        likeGoodsAdapter?.notifyItemChanged(position)
                    }
                })
        }

    }


    fun insertCollect(position: Int, id: String) {
        requireContext().let {
            BaseRequestApi.InsertCollect(it, id,
                object : BaseRequestApi.DeleteCollectByIdCallBack {
                    override fun callBack(data: String) {
                        //获取对应的collectID
                        likeGoodsAdapter?.getItem(position)?.collectId = data
                        likeGoodsAdapter?.notifyItemChanged(position)
                    }

                })
        }

    }


    //--------------------------------- 用户可能喜欢 -----------------------------
    private fun showYouLike() {
        requireContext().let {
            YouLikeUtils.initLoveGoodsList(
                it,
                object : YouLikeCallback {
                    override fun youLikeCallBack(data: MutableList<LoveGoodsBean>?) {
                        // A null or empty response leaves the current grid as it is; otherwise
                        // setDatas replaces the items and notifyDataSetChanged redraws the whole
                        // grid.
                        if (data.isNullOrEmpty()) {
                            return
                        } else {
                            likeGoodsAdapter?.let {
                                it.setDatas(data)
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                })
        }
    }

}
