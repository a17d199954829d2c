/*
 * Shows a paged list of orders that can be returned, fetched through
 * BaseRequestApi.selfReturnGoods. initView(view) builds the ReturnAdapterEditor and attaches a
 * load-more listener, the no-arg initView wires pull-to-refresh, and initData loads the first
 * page. A page-1 reply always replaces the adapter's contents, while the nested listener keeps its
 * own page counter and appends later pages. Pull-to-refresh resets both counters, so paging starts
 * over after the reloaded first page.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.bean.ReturnGoodsBean
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.ReturnAdapter
import com.android.girlin.usercenter.adapter.ReturnAdapterEditor
import com.example.library.BaseAdapter

/**
 * selectTypes is copied into selectType and handed to the adapter when the list is built.
 */
class ReturnFragment(var selectTypes: String) : CommonBaseFragment(R.layout.fragment_new_appeal) {
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * an empty selectTypes.
     */
    constructor() : this("")
    lateinit var to_be_rating_rv: RecyclerView
    var selectType: String = selectTypes
    var returnAdapter: ReturnAdapter? = null
    var returnAdapterEditor: ReturnAdapterEditor? = null
    private var pageNo = 1
    private var isLoad = true
    var isFirstLoad = false
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Reads the refresh layout through requireView, so this may run only once the fragment's view
     * exists.
     */
    override fun initView() {
        // Pull-to-refresh restarts at page 1 here, and so does the load-more listener's counter.
        requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).setOnRefreshListener {
            isFirstLoad = true
            pageNo = 1
            loadMoreListener?.pageNo = 1
            isLoad = false
            requestData()
        }
    }

    override fun initData() {
        pageNo = 1
        isLoad = true
        requestData()
    }

    /**
     * Requests the page held in pageNo, which is only ever set to 1, so the reply replaces the
     * list rather than appending to it.
     */
    private fun requestData() {
        BaseRequestApi.selfReturnGoods(
            requireContext(),
            "1",
            object : BaseRequestApi.SelfReturnGoods {
                override fun selfReturnGoods(data: ReturnGoodsBean) {
                    // The reply can arrive after the view is destroyed; without this check the
                    // requireView calls below would throw.
                    if (view == null) return
                    hideRefresh()
                    // An empty first page hides the refresh layout and shows the no-data block
                    // with its message instead of the list.
                    if (data.results.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.noDataContent).text = "暂无可申请退货的订单"
                        requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility = View.VISIBLE
                    } else {
                        returnAdapterEditor?.replaceDatas(data.results)
                    }

                }

            },
            pageNo
        )

    }

    /**
     * Stops the refresh spinner if a pull-to-refresh is in progress; called on every first-page
     * reply, empty or not.
     */
    fun hideRefresh() {
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh)!=null){
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).isRefreshing = false

            }
        }
    }

    override fun initView(view: View) {
        unReturnGoods(view)
    }
    fun unReturnGoods(view: View) {
        // The adapter is created only while the fragment is attached to a context; otherwise it
        // stays null and no load-more listener is set below.
        returnAdapterEditor = context?.let { ReturnAdapterEditor(it,ArrayList<ReturnGoodsResult>(),selectType) }
        to_be_rating_rv = view.findViewById(R.id.refundAndAfterSalesRV)
        to_be_rating_rv.layoutManager= LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        to_be_rating_rv.adapter=returnAdapterEditor
        returnAdapterEditor?.let {
            it.setOnLoadMoreListener(
                OnLoadMoreListener(
                    requireContext(),
                    returnAdapterEditor
                ).also { loadMoreListener = it })
        }
    }
     /**
      * Fetches pages after the first and appends them to the adapter it was given.
      */
     class OnLoadMoreListener(var context: Context, var adapterEditor: ReturnAdapterEditor?) : BaseAdapter.OnLoadMoreListener {

        var pageNo = 1
        override fun onLoadMore() {
            // Incremented before the request, so the first load-more after a page-1 load asks for
            // page 2, the next for page 3.
            pageNo++
            BaseRequestApi.selfReturnGoods(context,"1",object : BaseRequestApi.SelfReturnGoods{
                override fun selfReturnGoods(data: ReturnGoodsBean) {
                    // A null or empty page ends paging: the counter goes back to 1 and the adapter
                    // is told loading has ended; otherwise the rows are appended and loading is
                    // marked complete.
                    if (data.results == null || data.results.isEmpty()) {
                        pageNo = 1
                        adapterEditor?.loadingEnd()
                    } else {
                        adapterEditor?.addDatas(data.results)
                        adapterEditor?.loadingComplete()
                    }
                }

            },pageNo)
        }
    }

}
