/*
 * Shows the user's appeal records in a pull-to-refresh list that grows a page at a time as the
 * user scrolls. initView(view) builds the adapter and an OnLoadMoreListener that share the
 * RecyclerView's adapter. Every resume or pull-down reloads page 1 through initData_(), which
 * replaces the list and resets the listener's page counter. Scrolling to the end runs the
 * listener, which asks for the next page and appends it. The empty-state layout and the refresh
 * layout are shown one at a time, depending on whether page 1 came back empty.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.bean.ReturnGoodsBeanEditor
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.NewAppealAdapterEditor2
import com.example.library.BaseAdapter

/**
 * 申诉记录
 */
class GrievanceRecordFragment : CommonBaseFragment(R.layout.fragment_new_appeal) {

    lateinit var to_be_rating_rv: RecyclerView
    var newAppealAdapter2:NewAppealAdapterEditor2?=null
    private var pageNo = 1
    private var isLoad = true
    var isFirstLoad = false//是否是第一次来加载
    private var loadMoreListener: OnLoadMoreListener? = null

    //下拉刷新
    fun onLoadData() {
        isFirstLoad = true
        pageNo = 1
        isLoad = false
        initData_()
    }

    override fun initView() {
        val refreshs = requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh)
        refreshs.setOnRefreshListener {  onLoadData() }
    }

    //刷新完成
    fun hideRefresh() {
        // findViewById returns null when the inflated layout has no view with this id, so the
        // spinner is only touched when the view exists.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh) != null) {
            val refreshs = requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh)
            if (refreshs.isRefreshing) {
                refreshs.isRefreshing = false
            }
        }
    }

    override fun initData() {
    }

    /**
     * Reloads the first page on every return to this screen, so records changed elsewhere appear
     * without a manual pull.
     */
    override fun onResume() {
        super.onResume()
        pageNo = 1
        isLoad = true
        initData_()
    }

    private fun initData_() {
        // Always asks for page 1 with type "3". Later pages come only from OnLoadMoreListener.
        BaseRequestApi.applyRecord(requireContext(),"3",1,object :BaseRequestApi.ApplyRecordInter{
            override fun callBack(data: ReturnGoodsBeanEditor?) {
                // The reply can arrive after the fragment's view is destroyed, and requireView()
                // would then throw, so the callback stops here.
                if (view == null) return
                //刷新完成
                hideRefresh()
                // Resets the shared counter so that the next scroll-to-end asks for page 2 after a
                // fresh first page.
                loadMoreListener?.pageNo = 1
                if (data==null||data.results.isEmpty()){
                    requireView().findViewById<TextView>(R.id.noDataContent).text="暂无可申请退货的记录"
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility=View.VISIBLE
                    // Clears rows left from an earlier load so the empty state never sits behind
                    // stale records.
                    newAppealAdapter2?.replaceDatas(ArrayList())
                }else{
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility=View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility=View.VISIBLE
                    newAppealAdapter2?.replaceDatas(data.results)
                }
            }
        })
    }

    override fun initView(view: View) {
        // When the fragment has no context the adapter stays null, and every later adapter call
        // here becomes a no-op through ?.
        newAppealAdapter2=context?.let { NewAppealAdapterEditor2(it, ArrayList()) }
        to_be_rating_rv = view.findViewById(R.id.refundAndAfterSalesRV)
        to_be_rating_rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        to_be_rating_rv.adapter = newAppealAdapter2
        val listener = OnLoadMoreListener(requireContext(),newAppealAdapter2)
        loadMoreListener = listener
        newAppealAdapter2?.setOnLoadMoreListener(listener)
    }

    /***
     * 上拉加载
     */
    class OnLoadMoreListener(var context: Context,var adapterEditor: NewAppealAdapterEditor2?) : BaseAdapter.OnLoadMoreListener {
        var pageNo=1
        /**
         * Increments before the request: after a refresh, the first scroll asks for page 2 and the
         * next for page 3.
         */
        override fun onLoadMore() {
            pageNo+=1
            BaseRequestApi.applyRecord(context,"3",pageNo,object:BaseRequestApi.ApplyRecordInter{
                override fun callBack(data: ReturnGoodsBeanEditor?) {
                    // A null reply or an empty list both put the counter back to 1 and tell the
                    // adapter that loading has ended.
                    if (data==null){
                        //新的需要页数1
                        pageNo=1
                        adapterEditor?.loadingEnd()
                        return
                    }
                    val dataList=data.results
                    if (dataList.isNullOrEmpty()){
                        //新的需要页数1
                        pageNo=1
                        adapterEditor?.loadingEnd()
                    }else{
                        // Appends rather than replaces, so earlier pages stay in the list.
                        adapterEditor?.addDatas(dataList)
                        adapterEditor?.loadingComplete()
                    }
                }
            })
        }
    }
}
