/*
 * Shows a paged list of return application records fetched through BaseRequestApi.applyRecord.
 * initView(view) builds a ReturnEditorAdapterEditor with a load-more listener, the no-arg initView
 * wires pull-to-refresh, and initData requests page 1. A page-1 reply replaces the adapter
 * contents and switches between the list and a no-data block; the nested listener appends later
 * pages using its own counter. Pull-to-refresh resets both counters, so the next load-more after a
 * refresh asks for page 2 again.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.bean.Result
import com.android.baselibrary.bean.ReturnGoodsBeanEditor
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.ReturnEditorAdapterEditor
import com.example.library.BaseAdapter

class SelfReturnFragment(var selectTypes: String) : CommonBaseFragment(R.layout.fragment_new_appeal) {
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * an empty selectTypes.
     */
    constructor() : this("")
    lateinit var to_be_rating_rv: RecyclerView
    var selectType: String = selectTypes
    var returnAdapterEditor: ReturnEditorAdapterEditor? = null
    private var pageNo = 1
    private var isLoad = true
    var isFirstLoad = false
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Refresh resets the fragment's and the listener's page counters to 1 before reloading the
     * first page; requireView means the view must already exist.
     */
    override fun initView() {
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
     * The page argument is fixed at 1, so each reply replaces the list.
     */
    private fun requestData() {
        BaseRequestApi.applyRecord(requireContext(), "1", 1,object :BaseRequestApi.ApplyRecordInter{
            override fun callBack(data: ReturnGoodsBeanEditor?) {
                // Guards against a reply arriving after the view is destroyed, when requireView
                // would throw.
                if (view == null) return
                hideRefresh()
                // A null reply or empty results clears the list and shows the no-data block; a
                // non-empty one hides that block and shows the refresh layout again, so a later
                // refresh can bring the list back.
                if(data ==null || data.results.isEmpty()){
                    requireView().findViewById<TextView>(R.id.noDataContent).text = "暂无可申请退货的记录"
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility = View.VISIBLE
                    returnAdapterEditor?.replaceDatas(ArrayList<Result>())
                }else{
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility =
                        View.VISIBLE
                    returnAdapterEditor?.replaceDatas(data.results)
                }

            }
        })
    }

    /**
     * Ends the refresh spinner if one is showing; run on every page-1 reply.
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
        // Null when the fragment has no context, in which case no load-more listener is set below.
        returnAdapterEditor = context?.let { ReturnEditorAdapterEditor(it,ArrayList<Result>(),selectType) }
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
      * Requests pages after the first and appends them to the adapter it was given.
      */
     class OnLoadMoreListener(var context: Context, var adapterEditor: ReturnEditorAdapterEditor?) : BaseAdapter.OnLoadMoreListener {

        var pageNo = 1
        override fun onLoadMore() {
            // Raised before the request: after a page-1 load the first load-more asks for page 2,
            // the next for page 3.
            pageNo++
            BaseRequestApi.applyRecord(context,"1",pageNo,object : BaseRequestApi.ApplyRecordInter{
                override fun callBack(data: ReturnGoodsBeanEditor?) {
                    // A null reply, or a null or empty results list, ends paging: the counter
                    // returns to 1 and loadingEnd is called; otherwise the rows are appended and
                    // loadingComplete is called.
                    if (data ==null) {
                        pageNo = 1
                        adapterEditor?.loadingEnd()

                    }else{
                        if (data.results == null || data.results.isEmpty()) {
                            pageNo = 1
                            adapterEditor?.loadingEnd()
                        } else {
                            adapterEditor?.addDatas(data.results)
                            adapterEditor?.loadingComplete()
                        }
                    }
                }

            })
        }
    }

}
