/*
 * Shows the orders that already have ratings, loaded through MyRatingUtils.toBeRatingInter into a
 * RatedAdapterEditor. onResume and pull-to-refresh both go through loadData, which calls
 * toBeRatingInter without a page number and replaces the whole list. The response to loadData also
 * sets the nested OnLoadMoreListener's page back to 1. When the user scrolls, the adapter calls
 * that listener, which passes an explicit pageNo and appends the returned rows. The RecyclerView,
 * adapter, listener and the lateinit noData_ll are all set in initView(view), and loadData's
 * response reads noData_ll.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.bean.TobeRatingBeanEdit
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.MyRatingCallBack
import com.android.girlin.MyRatingUtils
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.RatedAdapterEditor
import com.example.library.BaseAdapter

class RatedFragment : CommonBaseFragment(R.layout.fragment_to_be_rating) {

    var ratedAdapter: RatedAdapterEditor? = null
    lateinit var to_be_rating_rv: RecyclerView
    lateinit var noData_ll: LinearLayout
    private var loadMoreListener: OnLoadMoreListener? = null

    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            // Pull-to-refresh runs the same reload as onResume.
            override fun onRefresh() {
              loadData()
            }
        })
    }

    /**
     * Every resume reloads, so pages appended by load-more are replaced by the first result set.
     */
    override fun onResume() {
        super.onResume()
       loadData()
    }

    /**
     * Clears the spinner only while it is spinning. It is called from loadData's response, so it
     * covers both refresh and resume.
     */
    fun hideRefresh(){
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh) != null && requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).isRefreshing){
            requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).isRefreshing = false
        }
    }

    private fun loadData() {
        MyRatingUtils.toBeRatingInter(requireContext(), object : MyRatingCallBack {
            override fun callBack(data: TobeRatingBeanEdit) {
                // The response can arrive after the view is destroyed, and requireView() below
                // would then throw.
                if (view == null) return
                this@RatedFragment.hideRefresh()
                // The reset is done in the response, so the first scroll after this reload asks
                // for page 2 (1 → 2).
                loadMoreListener?.pageNo = 1
                // On empty results the adapter is also cleared, so rows from an earlier load do
                // not stay behind the empty-state layout.
                if (data.results == null || data.results.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.noDataContent).text = "暂无已评价的订单"
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).visibility = View.GONE
                    noData_ll.visibility = View.VISIBLE
                    ratedAdapter?.replaceDatas(ArrayList())
                } else {
                    this@RatedFragment.noData_ll.visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).visibility = View.VISIBLE
                    if (ratedAdapter != null) {
                        ratedAdapter!!.replaceDatas(data.results)
                    }
                }
            }
        })
    }

    override fun initView(view: View) {
        // With no context the adapter stays null. setAdapter then gets null, and the listener is
        // never attached.
        ratedAdapter = context?.let{ RatedAdapterEditor(it,ArrayList())}
        to_be_rating_rv = view.findViewById(R.id.fragment_to_be_rating) as RecyclerView
        to_be_rating_rv.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        to_be_rating_rv.setAdapter(ratedAdapter)
        // also keeps the listener, so loadData can reset its pageNo.
        ratedAdapter?.setOnLoadMoreListener(
            OnLoadMoreListener(
                requireContext(),
                ratedAdapter
            ).also { loadMoreListener = it }
        )
        // noData_ll is read in loadData's response, so it must be assigned before the first
        // response comes back.
        noData_ll = view.findViewById(R.id.noData_ll) as LinearLayout

    }

    override fun initData() {
    }

    /**
     * Counts pages on its own. A reload from pull-to-refresh or onResume sets it back to 1, so the
     * next scroll after a reload asks for page 2.
     */
    class OnLoadMoreListener(context: Context, ratedAdapterEditor: RatedAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {
        var context: Context
        var pageNo = 1
        var adapterEditor: RatedAdapterEditor?

        init {
            this.context = context
            this.adapterEditor = ratedAdapterEditor
        }

        /**
         * The counter is raised before the request, so the request carries the next page number.
         */
        override fun onLoadMore() {
            pageNo += 1
            MyRatingUtils.toBeRatingInter(context,object : MyRatingCallBack {
                override fun callBack(data: TobeRatingBeanEdit) {
                    if (adapterEditor != null) {
                        val results = data.results
                        // A null or empty page means no more rows: the counter goes back to 1 and
                        // loadingEnd is called. Otherwise the rows are appended and
                        // loadingComplete ends this load. This callback touches only the adapter,
                        // not the fragment's views.
                        if (results == null || results.isEmpty()) {
                            pageNo = 1
                            if (adapterEditor != null) {
                                adapterEditor!!.loadingEnd()
                            }
                        } else {
                            if (adapterEditor != null) {
                                adapterEditor!!.addDatas(results)
                                adapterEditor!!.loadingComplete()
                            }
                        }
                    }
                }
            },pageNo)
        }

    }

}
