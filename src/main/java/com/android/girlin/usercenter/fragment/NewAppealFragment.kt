/*
 * Lists the orders that can be appealed, fetched with BaseRequestApi.selfReturnGoods using the
 * fixed type argument "2". onResume and pull-to-refresh both reset the two page counters to 1 and
 * call orderAppeal. orderAppeal replaces the adapter's rows with that first page, or switches to
 * the empty-state layout. The nested OnLoadMoreListener, which the adapter calls on scroll,
 * fetches later pages and appends them to the same adapter. The adapter and listener are created
 * in initView(view); until then the null-safe calls on them do nothing.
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
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.NewAppealAdapter2
import com.example.library.BaseAdapter

class NewAppealFragment : CommonBaseFragment(R.layout.fragment_new_appeal) {

    var tobeRatingAdapter2: NewAppealAdapter2? = null
    lateinit var to_be_rating_rv: RecyclerView
    /**
     * This is the page orderAppeal requests. onRefresh and onResume both set it to 1 before
     * calling orderAppeal, so that call asks for the first page.
     */
    private var pageNo = 1
    private var  isLoad = true
    var isFirstLoad = false
    private var loadMoreListener: OnLoadMoreListener? = null
    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener{
            // Starts again from page 1. The load-more counter is reset as well, so the next scroll
            // asks for page 2 again.
            override fun onRefresh() {
                isFirstLoad =true
                pageNo = 1
                loadMoreListener?.pageNo = 1
                isLoad = false
                orderAppeal()
            }
        })
    }

    /**
     * Reloads on every resume, so pages added by load-more are dropped and page 1 is shown again.
     */
    override fun onResume() {
        super.onResume()
        pageNo = 1
        loadMoreListener?.pageNo = 1
        isLoad = true
        orderAppeal()
    }

    /**
     * Clears the spinner only while it is spinning. The response calls this for both a
     * pull-to-refresh and a plain reload.
     */
    fun hideRefresh(){
        if(requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh) != null && requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).isRefreshing){
            requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).isRefreshing = false
        }
    }

    override fun initView(view: View) {
        // If the fragment has no context, the adapter stays null and the RecyclerView is given no
        // adapter.
        tobeRatingAdapter2 = context?.let { NewAppealAdapter2(it,ArrayList()) }
        to_be_rating_rv =
            view.findViewById(R.id.refundAndAfterSalesRV) as RecyclerView
        to_be_rating_rv.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        to_be_rating_rv.setAdapter(tobeRatingAdapter2)
        // also keeps the listener in loadMoreListener, so refresh and resume can reset its pageNo.
        tobeRatingAdapter2?.setOnLoadMoreListener(OnLoadMoreListener(requireContext(),tobeRatingAdapter2).also { loadMoreListener = it })
    }

    override fun initData() {
    }

    fun orderAppeal() {
        BaseRequestApi.selfReturnGoods(requireContext(), "2",object : BaseRequestApi.SelfReturnGoods {
            override fun selfReturnGoods(data: ReturnGoodsBean) {
                // The response can arrive after the view is gone. requireView() below would then
                // throw, so the callback stops here.
                if (view == null) return
                this@NewAppealFragment.hideRefresh()
                // Non-empty results hide noData_ll, show the list and replace its rows. Empty
                // results hide the list and show noData_ll with its message.
                if(!data.results.isEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility = View.VISIBLE
                    tobeRatingAdapter2?.replaceDatas(data.results)
                }else{
                    requireView().findViewById<SwipeRefreshLayout>(R.id.appeal_refresh).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.noData_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.noDataContent).text = "暂无可申诉订单"
                }
            }
        }, pageNo)
    }

    /**
     * Keeps its own page counter, apart from the fragment's pageNo. A refresh resets both to 1.
     */
    class OnLoadMoreListener(context: Context, newAppealAdapter2: NewAppealAdapter2?) :
        BaseAdapter.OnLoadMoreListener {
        var context: Context
        var pageNo = 1
        var adapterEditor: NewAppealAdapter2?
        init {
            this.context = context
            this.adapterEditor = newAppealAdapter2
        }
        /**
         * The counter is raised before the request, so the first scroll after a reset asks for
         * page 2 (1 → 2).
         */
        override fun onLoadMore() {
            pageNo += 1
            BaseRequestApi.selfReturnGoods(context,"2",object :BaseRequestApi.SelfReturnGoods{
                override fun selfReturnGoods(data: ReturnGoodsBean) {
                    val results = data.results
                    // A null or empty page ends paging: the counter goes back to 1 and loadingEnd
                    // is called. Otherwise the rows are appended and loadingComplete ends this
                    // load.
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
            },pageNo)

        }

    }

}
