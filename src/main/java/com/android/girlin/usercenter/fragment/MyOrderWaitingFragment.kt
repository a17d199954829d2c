/*
 * Shows one order list tab together with a two-column grid of recommended goods, and keeps both in
 * sync with the server. initView registers for EventBus, binds the views, builds both adapters and
 * hooks up swipe-to-refresh. Swipe-to-refresh, notifyData and the two EventBus order events all
 * reload through commonParams. commonParams sets isFirstLoad, rewinds the order paging listener to
 * page 1 and calls initData, whose response clears and refills the order adapter. Each nested
 * load-more listener raises its own pageNo before a request and sets it back to 1 when a page
 * comes back null or empty.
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
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.R
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.usercenter.adapter.MyOrderWaitingAdapterEditor
import com.example.library.BaseAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


/**
 * tabIndex defaults to 3 and is copied into tabsIndex. tabName is only stored.
 */
class MyOrderWaitingFragment(var tabName: String = "", private var tabIndex:Int = 3) :
    CommonBaseFragment(R.layout.fragment_my_order) {


    /**
     * This is a copy of the constructor value taken once, so later assignments to tabsIndex or
     * tabIndex do not affect each other.
     */
    var tabsIndex: Int = tabIndex

    lateinit var noDataLinearlayout: LinearLayout
    lateinit var my_order_fg_rv: RecyclerView

    var myOrderAllAdpater: MyOrderWaitingAdapterEditor? = null
    /**
     * Kept so commonParams can reset the same listener instance that the adapter calls on scroll.
     */
    private var orderLoadMoreListener: OnLoadMoreListener? = null
    //为你推荐
    lateinit var like_rv: RecyclerView

    var likeGoodsAdapter: HomeListAdapterEditor? = null

    /**
     * Set by commonParams and cleared by the next receiveGoods response, so the list is emptied
     * only once per reload.
     */
    var isFirstLoad = false
    override fun initView(view: View) {
        // EventBus throws if an already registered subscriber registers again, so the check lets
        // initView run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        noDataLinearlayout = view.findViewById(R.id.noData)
        my_order_fg_rv = view.findViewById(R.id.my_order_pay_rv)
        like_rv = view.findViewById(R.id.like_rv)

        // The views must be bound first, because both init methods assign layout managers and
        // adapters to them.
        initAdapter()
        initLikeAdapter()
        // This only installs the swipe listener and starts no request.
        refreshData()
    }

    /**
     * Lets callers outside the fragment trigger the same reload as a swipe.
     */
    fun notifyData(){
        commonParams()
    }

    fun refreshData(){
        requireView().findViewById<SwipeRefreshLayout>(R.id.toReturnGoods).setOnRefreshListener {
            commonParams()
        }
    }

    private fun commonParams(){
        isFirstLoad = true
        // After pages 2 and 3 were loaded, pageNo is 3. Setting it to 1 makes the next scroll
        // request page 2 again, matching the fresh first page.
        orderLoadMoreListener?.pageNo = 1
        myOrderAllAdpater?.loadingComplete()
        initData()
    }

    fun hideRefresh(){
        // Uses the nullable view, so a response that arrives after the view is gone does nothing
        // here.
        val swipe = view?.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        if (swipe != null && swipe.isRefreshing) {
            swipe.isRefreshing = false
        }
    }

    private fun initAdapter(){

        // The adapter stays null when there is no context, which is why later calls use safe calls
        // on it.
        myOrderAllAdpater = if (context == null) null else MyOrderWaitingAdapterEditor(requireContext(), activity, ArrayList())
        my_order_fg_rv.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        my_order_fg_rv.adapter = myOrderAllAdpater

        // The one listener object is both handed to the adapter and stored in
        // orderLoadMoreListener.
        myOrderAllAdpater?.setOnLoadMoreListener(OnLoadMoreListener(requireContext(), myOrderAllAdpater).also { orderLoadMoreListener = it })
    }

    override fun initData(){
        //待收货
        receiveGoods()
    }


    private fun initLikeAdapter() {

        likeGoodsAdapter = HomeListAdapterEditor(requireContext(), ArrayList())
        like_rv.layoutManager =
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
        like_rv.adapter = likeGoodsAdapter

        likeGoodsAdapter?.setOnLikeClickListener(object :GoodsLikeAndAddListener{
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {

                // The current collected state picks the direction of the toggle: a collected item
                // is removed, an uncollected one is added.
                if (isCollect){
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {

                // Opens the size and colour picker for the tapped goods id. The overridden
                // callbacks only defer to the interface defaults.
                GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager)
                    .setCallBack(object :GoodsDialogCallBack{
                        override fun showColorAndSize() {
                        }

                        override fun errorShowColorAndSize() {
                            super.errorShowColorAndSize()
                        }

                        override fun showColorAndSize(
                            skuName: String?,
                            sizeName: String?,
                            iconUrl: String?,
                            marketPrice: String?
                        ) {
                            super.showColorAndSize(skuName, sizeName, iconUrl, marketPrice)
                        }

                    }).showGoodsSkuDialog(id)
            }

        })



        // Fetches the first batch of recommendations. Later batches come from OnMoreListener.
        showYouLike()

        likeGoodsAdapter?.setOnLoadMoreListener(
            OnMoreListener(requireContext(), likeGoodsAdapter)
        )
    }

    /*
    * 取消收藏
    * */
    private fun deleteCollectById(position:Int, collectId: String) {

        BaseRequestApi.DeleteCollect(requireContext(), collectId, object :BaseRequestApi.DeleteCollectByIdCallBack{
            override fun callBack(data: String) {

                // Setting collectId to an empty string marks the item at this position as no
                // longer collected, and the row is then redrawn.
                likeGoodsAdapter!!.datas[position]?.collectId = ""
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }
    /*
    * 加入收藏
    * */
    fun insertCollect(position: Int, id: String) {

        BaseRequestApi.InsertCollect(requireContext(), id, object :BaseRequestApi.DeleteCollectByIdCallBack{
            override fun callBack(data: String) {

                // The string returned by the insert request is stored as the item's collectId.
                likeGoodsAdapter!!.datas[position]?.collectId = data

                likeGoodsAdapter?.notifyItemChanged(position)

            }
        })

    }



    private fun showYouLike(){
        YouLikeUtils.initLoveGoodsList(requireContext(), object :YouLikeCallback{
            override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                // A null or empty result leaves whatever the grid already shows.
                if (data.isNullOrEmpty()){
                    return
                }

                likeGoodsAdapter?.let {
                    likeGoodsAdapter!!.datas.clear()
                    likeGoodsAdapter!!.addDatas(data)
                    likeGoodsAdapter!!.loadingComplete()
                }
            }
        })
    }



    /**
     * Pages the recommendation grid. The first scroll asks for page 2, because pageNo is raised
     * before the call.
     */
    class OnMoreListener(var context: Context, var likeGoodsAdapter: HomeListAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {

        var pageNo = 1
        override fun onLoadMore() {
            pageNo++
            YouLikeUtils.initLoveGoodsList(
                context,
                object : YouLikeCallback {
                    override fun youLikeCallBack(data: List<LoveGoodsBean>?) {
                        // A null or empty page sets paging back to 1 and tells the adapter loading
                        // has ended.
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
                                // The new page replaces the grid's contents rather than being
                                // appended.
                                likeGoodsAdapter!!.datas.clear()
                                likeGoodsAdapter!!.addDatas(data)
                                likeGoodsAdapter?.notifyDataSetChanged()
                                likeGoodsAdapter?.loadingComplete()
                            }
                        }
                    }
                }, pageNo
            )
        }
    }




    private fun receiveGoods(){

        // Always requests page 1 with 20 items and status "8". Further pages come from
        // OnLoadMoreListener with the same status and size.
        BaseRequestApi.myOrderState(requireContext(), "8", 1, 20, object :BaseRequestApi.MuOrderCallBack{
            override fun orderCallBack(data: MyOrderBean?) {
                // The refresh spinner is hidden before the null check, so it stops even when no
                // data arrives.
                hideRefresh()
                if (data == null) return
                try {
                    // On a reload, for example after a buyOutSuccess event, the old rows are
                    // cleared and the adapter is notified before the new page is applied.
                    if (isFirstLoad) {
                        isFirstLoad = false
                        myOrderAllAdpater?.datas?.clear()
                        myOrderAllAdpater?.addDatas(ArrayList())
                        myOrderAllAdpater?.notifyDataSetChanged()
                    }
                    val list = data.results
                    // An empty first page swaps the list for the no-data layout.
                    if (list == null || list.isEmpty()) {

                        noDataLinearlayout.visibility = View.VISIBLE
                        my_order_fg_rv.visibility = View.GONE
                    } else {

                        noDataLinearlayout.visibility = View.GONE
                        my_order_fg_rv.visibility = View.VISIBLE

                        // Page 1 replaces the adapter contents.
                        myOrderAllAdpater?.datas?.clear()
                        myOrderAllAdpater?.addDatas(list)
                        myOrderAllAdpater?.loadingComplete()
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
     * Pages the order list by appending. pageNo starts at 1 and is raised before each request, so
     * the first scroll asks for page 2, and commonParams sets it back to 1 on reload.
     */
    class OnLoadMoreListener(var context: Context, var myOrderAllAdapter: MyOrderWaitingAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {

        var pageNo = 1
        override fun onLoadMore() {
            pageNo++
            BaseRequestApi.myOrderState(context, "8", pageNo, 20, object : BaseRequestApi.MuOrderCallBack {
                    override fun orderCallBack(data: MyOrderBean?) {
                        try {
                            // Null or empty results set pageNo back to 1 and end loading, so
                            // paging starts over after the next refresh.
                            if (data == null) {
                                pageNo = 1
                                myOrderAllAdapter?.loadingEnd()
                                return
                            }
                            val list = data.results
                            if (list == null || list.isEmpty()) {
                                pageNo = 1
                                myOrderAllAdapter?.loadingEnd()
                            } else {
                                // Unlike the first page, later pages are appended to the existing
                                // rows.
                                myOrderAllAdapter?.addDatas(list)
                                myOrderAllAdapter?.loadingComplete()
                            }
                        } catch (e: Exception) {
                        }
                    }
                    override fun errorInfo() {
                        super.errorInfo()
                        // Undoes the increment, so a retry asks for the same page. If page 3
                        // fails, pageNo returns to 2 and the next scroll requests 3 again.
                        pageNo--
                        myOrderAllAdapter?.loadingComplete()
                    }

                })
        }
    }


    /*
    * 收到对应事件后刷新订单
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusBean) {
        // Null or empty event strings are ignored, and only "toBeOut" or "buyOutSuccess" trigger a
        // reload.
        if (event.bean.isNullOrEmpty()) return
        if ("toBeOut" == event.bean ||
            "buyOutSuccess" == event.bean
        ){
            commonParams()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration done in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * This empty no-argument overload exists alongside the view-taking initView, which does the
     * setup.
     */
    override fun initView() {}

}
