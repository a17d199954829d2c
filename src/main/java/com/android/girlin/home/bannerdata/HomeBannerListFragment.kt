/*
 * Shows the goods of one tab pair in a two-column staggered grid, with pull-to-refresh, filtering,
 * sorting and paging. Every full reload goes through sortRequest. On a non-empty result it
 * replaces the adapter's rows and hands its request and page to the nested OnLoadMoreListener, so
 * later pages reuse the same tab ids, filter and sort. Like and add taps need Flag.ISLOGIN, or
 * else a login dialog is shown. initView must run before upData, filtrateList or sortList, since
 * their results go into the lateinit adapter.
 */
package com.android.girlin.home.bannerdata

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.DataResult
import com.android.baselibrary.bean.HomeBannerDataBean
import com.android.baselibrary.bean.request.ChooseCondition
import com.android.baselibrary.bean.request.RequestGoodsListBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.view.EmptyToLoginDialog
import com.example.library.BaseAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * tabPID and tabID only seed mTabPID and mTabID. upData overwrites them, and filtrateList and
 * sortList read them.
 */
class HomeBannerListFragment(tabPID: String, tabID: String) : CommonBaseFragment(R.layout.fragment_home_banner_list){
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * empty tab ids.
     */
    constructor() : this("", "")

    lateinit var bannerListAdapterEditor: HomeBannerListAdapterEditor
    lateinit var bannerListAdapter: HomeBannerListAdapter
    var mTabPID = tabPID
    var mTabID = tabID
    /**
     * Starts as the empty ArrayList the adapter is built with. sortRequest later points it at each
     * new result list.
     */
    var itemList: List<DataResult> = arrayListOf()
    /**
     * Kept so sortRequest can reset the load-more request and page after each reload. It is null
     * until initView runs.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    override fun initData() {

    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.bannerRV).apply {
            layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        }
        bannerListAdapterEditor = HomeBannerListAdapterEditor(requireContext(), itemList)
        requireView().findViewById<RecyclerView>(R.id.bannerRV).adapter = bannerListAdapterEditor

        // Pull-to-refresh reloads page 1 of the current tabs with no filter or sort. hideRefresh
        // stops the spinner whether that request succeeds or fails.
        requireView().findViewById<SwipeRefreshLayout>(R.id.bannerRefresh).setOnRefreshListener {
            upData(mTabPID,mTabID,requireContext())
        }


        bannerListAdapterEditor.setOnLikeClickListener(object :GoodsLikeAndAddListener{
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                // When logged out, both callbacks stop here and show the login dialog instead of
                // calling the server.
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                    return
                }
                // isCollect picks the direction: true removes the collect entry and false adds
                // one. Either way, only the row at position is redrawn afterwards.
                if (isCollect) {
                    deleteCollectById(position,id)
                } else {
                    insertCollect(position,id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                    return
                }
                val gd = GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager)
                gd.showGoodsSkuDialog(id,"0",null)
            }

        })

        // 上拉加载更多
        bannerListAdapterEditor.setOnLoadMoreListener(
            OnLoadMoreListener(
                requireContext(),
                mTabPID,
                mTabID,
                bannerListAdapterEditor
            ).also { loadMoreListener = it }
        )
    }

    /**
     * Keeps its own page counter and asks for the pages of [request]; each list that sortRequest
     * shows sets both, so later pages keep its tab ids, filter and sort.
     */
    class OnLoadMoreListener(
        var context: Context,
        var mTabPID: String,
        tabID: String,
        var adapterEditor: HomeBannerListAdapterEditor):
        BaseAdapter.OnLoadMoreListener{
        /**
         * The last page requested. sortRequest resets it to its own page, and each onLoadMore asks
         * for the next one; after a reload of page 1, three loads ask for pages 2, 3 and 4.
         */
        var pageNo = 1
        var mTabID = tabID
        var request = RequestGoodsListBean(1,0,null, mutableListOf(mTabPID,mTabID))
        override fun onLoadMore() {
            // Incremented before the request; a failed page steps it back so it is asked for again.
            pageNo++

            // 请求网络
            val rxClient = APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            // copy changes only pageNo, keeping the tab ids, filter, sort order and direction of
            // the stored request.
            rxClient.goodsList(request.copy(pageNo = pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<HomeBannerDataBean>(context,true){
                    override fun success(data: HomeBannerDataBean?) {
                        try {
                            // 当获取的数据为空的时候，代表已经加载完成，通知加载完成
                            if (data == null) {
                                // A null body and empty results both mean the end. pageNo returns
                                // to 1 and the adapter is told that loading has ended.
                                pageNo = 1
                                adapterEditor.loadingEnd()
                            } else {
                                // 否则，则加载数据，设置未加载状态
                                val results = data.results
                                if (results.isNullOrEmpty()) {
                                    pageNo = 1
                                    adapterEditor.loadingEnd()
                                } else {
                                    // New rows are appended after the existing ones, and the
                                    // adapter returns to its ready state for the next load.
                                    adapterEditor.addDatas(results)
                                    adapterEditor.loadingComplete()
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                    override fun failure(errorMsg: String?) {
                        errorMsg?.shortToast(context)
                        // Undoing the increment makes the next onLoadMore ask for the same page
                        // again. If page 3 fails, pageNo drops back to 2, so the retry requests 3.
                        pageNo--
                        adapterEditor.loadingComplete()
                    }

                })
        }

    }

    fun insertCollect(position: Int, id: String){
        BaseRequestApi.InsertCollect(requireContext(),id,object : BaseRequestApi.DeleteCollectByIdCallBack{
            override fun callBack(data: String) {
                // The string returned by the server becomes the row's collectId, marking it as
                // collected. Only that row is redrawn.
                bannerListAdapterEditor.datas[position].collectId = data
                bannerListAdapterEditor.notifyItemChanged(position)
            }
        })
    }

    fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(requireContext(),id,object :BaseRequestApi.DeleteCollectByIdCallBack{
            override fun callBack(data: String) {
                // An empty collectId marks the row as not collected.
                bannerListAdapterEditor.datas[position].collectId = ""
                bannerListAdapterEditor.notifyItemChanged(position)
            }
        })
    }

    fun hideRefresh() {
        // Does nothing if the fragment has no view or the spinner is not showing.
        view?.findViewById<SwipeRefreshLayout>(R.id.bannerRefresh)?.run {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    fun upData(tabPID: String, tabID: String, context: Context) {
        upData(tabPID,tabID,1,context)
    }

    fun upData(tabPID: String, tabID: String, index: Int, context: Context) {
        // Storing the tab ids first lets later filter, sort and refresh calls target the same
        // tabs.
        mTabID = tabID
        mTabPID = tabPID
        // 请求网络
        sortRequest(RequestGoodsListBean(index,0,null, mutableListOf(tabPID,tabID)), context)
    }

    /**
     * Builds a page-1 request with the tab ids and the chosen conditions only, so a sort set by
     * sortList is not carried over.
     */
    fun filtrateList(list: List<ChooseCondition>) {
        // 请求网络
        sortRequest(RequestGoodsListBean(1,0,null, mutableListOf(mTabPID,mTabID),null,null,null,0,0,list), requireContext())
    }

    /**
     * 排序分类
     */
    fun sortList(sort: String) {
        // 默认排序
        var order = ""
        //是否升序
        var asc = ""

        // "0" sends both fields empty, "1" sends order "2" with "desc", and "2" sends order "2"
        // with an empty direction. Any other code keeps both empty, like "0", and the filter from
        // filtrateList is not carried over.
        when(sort) {
            "0" -> {
                order = ""
                asc = ""
            }
            "1" -> {
                order = "2"
                asc = "desc"
            }
            "2" -> {
                order = "2"
                asc = ""
            }
        }
        // 请求网络
        sortRequest(RequestGoodsListBean(1,0,null, mutableListOf(mTabPID,mTabID),order,null,asc), requireContext())
    }

    /**
     * Shared loader for refresh, filter and sort. It replaces the rows instead of appending to
     * them.
     */
    private fun sortRequest(requestGoodsListBean: RequestGoodsListBean, context: Context) {
        val rxClient = APIClient
            .getInstance()
            .instanceRetrofit(BaseApi::class.java)
        rxClient.goodsList(requestGoodsListBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<HomeBannerDataBean>(context, true) {
                override fun success(data: HomeBannerDataBean?) {
                    // A null or empty result leaves the current rows and paging state untouched;
                    // only the refresh spinner is hidden.
                    val results = data?.results
                    // 加载新数据
                    if (!results.isNullOrEmpty()){
                        (itemList as MutableList<DataResult>).clear()
                        itemList = results
                        // The adapter's datas are cleared and refilled, so the grid shows exactly
                        // the new results.
                        bannerListAdapterEditor.datas.clear()
                        bannerListAdapterEditor.addDatas(itemList)
                        // Handing over the exact request keeps paging consistent. After upData
                        // with index 3, the next onLoadMore asks for page 4 with the same tabs,
                        // filter and sort.
                        loadMoreListener?.apply { request = requestGoodsListBean; pageNo = requestGoodsListBean.pageNo }
                        bannerListAdapterEditor.loadingComplete()
                    }
                    // 加载完成后，恢复状态，隐藏刷新
                    hideRefresh()
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.shortToast(context)
                    // A failed reload keeps the rows already shown; it only shows the message and
                    // stops the spinner.
                    hideRefresh()
                }
            })
    }

}
