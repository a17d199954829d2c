/*
 * Shows the orders still waiting for a rating in a vertical RecyclerView, filled from
 * MyRatingUtils.UnRate. initView(view) builds the adapter and list and attaches a nested load-more
 * listener. onResume and pull-to-refresh call loadData, which fetches page 1 and either fills the
 * list or hides the refresh layout and shows the empty-state view. The listener keeps its own page
 * counter and appends each further page, and loadData resets that counter to 1 so paging restarts
 * after every reload.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.MyRatingCallBack
import com.android.girlin.MyRatingUtils
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.TobeRatingAdapterEditor
import com.android.girlin.usercenter.bean.RateBean
import com.example.library.BaseAdapter

/**
 * 待评价页面
 */
class TobeRatingFragment : CommonBaseFragment(R.layout.fragment_to_be_rating) {

    var tobeRatingAdapter: TobeRatingAdapterEditor? = null
    lateinit var to_be_rating_rv: RecyclerView
    lateinit var noData_ll: LinearLayout
    var pageNo = 1
    /**
     * Kept so loadData can reset the listener's page counter.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, not only on first display.
        loadData()
    }

    private fun loadData() {
        // After a reload, the next load-more asks for page 2 again.
        loadMoreListener?.pageNo = 1
        MyRatingUtils.UnRate(requireContext(), object : MyRatingCallBack {
            override fun unRateCallBack(data: RateBean) {
                hideRefresh()
                // The response may arrive after the view is destroyed, and the view!! calls below
                // would then throw.
                if (view == null) return
                data.data?.apply {
                    if (results != null && results.isNotEmpty()) {
                        noData_ll.visibility = View.GONE
                        view!!.findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).visibility = View.VISIBLE
                        tobeRatingAdapter?.replaceDatas(data.data?.results)
                        return
                    } else {
                        view!!.findViewById<TextView>(R.id.noDataContent).text = "暂无待评价的订单"
                        view!!.findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).visibility = View.GONE
                        noData_ll.visibility = View.VISIBLE
                        // Cleared so rows from an earlier load do not stay under the empty-state
                        // view.
                        tobeRatingAdapter?.replaceDatas(arrayListOf())
                    }
                } ?: kotlin.run {
                    view!!.findViewById<TextView>(R.id.noDataContent).text = "暂无待评价的订单"
                    view!!.findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).visibility = View.GONE
                    noData_ll.visibility = View.VISIBLE
                    tobeRatingAdapter?.replaceDatas(arrayListOf())
                }
            }
        }, pageNo)
    }

    override fun initView() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh).setOnRefreshListener {
            loadData()
        }
    }

    fun hideRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mRatedRefresh)?.apply {
            if (this.isRefreshing) {
                this.isRefreshing = false
            }
        }
    }

    override fun initView(view: View) {
        // With no context the adapter stays null and the safe calls below skip it.
        tobeRatingAdapter = context?.let { TobeRatingAdapterEditor(it, arrayListOf(), R.layout.item_to_be_rating) }
        to_be_rating_rv = view.findViewById(R.id.fragment_to_be_rating)
        to_be_rating_rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        to_be_rating_rv.adapter = tobeRatingAdapter
        // also stores this same instance, so loadData resets the counter that paging uses.
        tobeRatingAdapter?.setOnLoadMoreListener(OnLoadMoreListener(requireContext(), tobeRatingAdapter).also { loadMoreListener = it })
        noData_ll = view.findViewById(R.id.noData_ll)
    }

    class OnLoadMoreListener(var context: Context, var adapterEditor: TobeRatingAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {
        var pageNo = 1

        override fun onLoadMore() {
            // Incremented before the request, so the first scroll to the end asks for page 2.
            pageNo++
            MyRatingUtils.UnRate(context, object : MyRatingCallBack {
                override fun unRateCallBack(data: RateBean) {
                    adapterEditor?.apply {
                        // An empty page ends paging and resets the counter to 1; otherwise rows
                        // are appended and loading is marked complete.
                        if (data.data?.results.isNullOrEmpty()) {
                            pageNo=1
                            loadingEnd()
                        } else {
                            addDatas(data.data?.results)
                            loadingComplete()
                        }


                    }
                }

            }, pageNo)
        }

    }

    override fun initData() {
    }

}
