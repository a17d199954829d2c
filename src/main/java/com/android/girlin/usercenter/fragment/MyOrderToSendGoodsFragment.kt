/*
 * Shows a list of orders fetched with BaseRequestApi.myOrderState using the status argument "7",
 * with a two-column grid of liked goods below it. initView(view) binds the views, builds both
 * adapters and sets up pull-to-refresh. initData requests the first page of orders. Later pages
 * come through OnLoadMoreListener, which keeps its own pageNo. Pull-to-refresh and notifyData both
 * go through commonParams, which sets pageNo back to 1 and raises isFirstLoad so that the next
 * first-page response empties the adapter before filling it. Like and unlike clicks change a goods
 * row's collectId once the server callback arrives.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.base.youlike.YouLikeUtils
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
import com.android.girlin.usercenter.adapter.MyOrderToSendGoodsAdapterEditor
import com.example.library.BaseAdapter

class MyOrderToSendGoodsFragment(var tabName: String, private var tabIndex: Int) :
    CommonBaseFragment(R.layout.fragment_my_order) {

    /**
     * The no-argument constructor gives an empty tab name and tab index 1.
     */
    constructor() : this("", 1)

    var myOrderAllAdapter: MyOrderToSendGoodsAdapterEditor? = null
    /**
     * This is the same instance that initAdapter registers on the adapter, so commonParams can
     * reset its page counter.
     */
    private var orderLoadMoreListener: OnLoadMoreListener? = null
    /**
     * commonParams sets this to true, and the next first-page response in initData clears it after
     * emptying the adapter.
     */
    var isFirstLoad = false
    var likeGoodsAdapter: HomeListAdapterEditor? = null
    lateinit var my_order_fg_rv: RecyclerView
    lateinit var like_rv: RecyclerView
    lateinit var noDataLinearlayout: LinearLayout

    override fun initView() {

    }

    /**
     * Each lateinit RecyclerView is bound before the init method that reads it is called.
     */
    override fun initView(view: View) {
        noDataLinearlayout = view.findViewById(R.id.noData)
        my_order_fg_rv = view.findViewById(R.id.my_order_pay_rv)
        initAdapter()
        like_rv = view.findViewById(R.id.like_rv)
        initLikeAdapter()
        refreshData()
    }

    /**
     * Reloads from outside the fragment by the same path as a pull-to-refresh.
     */
    fun notifyData() {
        commonParams()
    }

    fun refreshData() {
        // The swipe only starts a reload; hideRefresh in the initData callbacks stops the spinner.
        view!!.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
            .setOnRefreshListener {
                commonParams()
            }
    }

    /**
     * With pageNo reset to 1, the next onLoadMore asks for page 2, which follows the new first
     * page that initData loads.
     */
    private fun commonParams() {
        isFirstLoad = true
        orderLoadMoreListener?.pageNo = 1
        myOrderAllAdapter?.loadingComplete()
        initData()
    }

    /**
     * If no view exists when a response arrives, refreshLayout is null and nothing is done.
     */
    fun hideRefresh() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        if (refreshLayout != null &&
            refreshLayout.isRefreshing
        ) {
            refreshLayout.isRefreshing = false
        }
    }

    private fun initAdapter() {
        myOrderAllAdapter = MyOrderToSendGoodsAdapterEditor(
            requireContext(),
            activity,
            mutableListOf()
        )
        my_order_fg_rv.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        my_order_fg_rv.adapter = myOrderAllAdapter
        myOrderAllAdapter?.setOnLoadMoreListener(
            OnLoadMoreListener(
                requireContext(),
                myOrderAllAdapter
            ).also { orderLoadMoreListener = it }
        )
    }

    /**
     * Pages the order list. pageNo is increased before each request, so starting from 1 the first
     * scroll asks for page 2 with page size 20. A null or empty result resets pageNo to 1 and
     * calls loadingEnd. An error steps pageNo back by one.
     */
    class OnLoadMoreListener(
        var context: Context,
        var adapterEditor: MyOrderToSendGoodsAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {

        // 分页插件
        var pageNo = 1

        override fun onLoadMore() {
            pageNo += 1
            BaseRequestApi.myOrderState(
                context,
                "7",
                pageNo,
                20,
                object : BaseRequestApi.MuOrderCallBack {
                    override fun orderCallBack(data: MyOrderBean?) {
                        try {
                            if (data == null) {
                                pageNo = 1
                                adapterEditor?.loadingEnd()
                                return
                            }
                            val dataList = data.results
                            if (dataList.isNullOrEmpty()) {
                                pageNo = 1
                                adapterEditor?.loadingEnd()
                            } else {
                                adapterEditor?.apply {
                                    addDatas(dataList)
                                    loadingComplete()
                                }
                            }
                        } catch (e: Exception) {

                        }
                    }

                    override fun errorInfo() {
                        super.errorInfo()
                        // For example, if the request for page 3 fails, pageNo drops back to 2, so
                        // the next scroll asks for page 3 again.
                        pageNo--
                        adapterEditor?.loadingComplete()
                    }
                })
        }
    }

    /**
     * Always loads page 1 with size 20, no matter where the pager stands.
     */
    override fun initData() {
        BaseRequestApi.myOrderState(
            requireContext(),
            "7",
            1,
            20,
            object : BaseRequestApi.MuOrderCallBack {
                override fun orderCallBack(data: MyOrderBean?) {
                    // The spinner is stopped before the null check, so a null response still ends
                    // the refresh.
                    hideRefresh()
                    if (data == null) return
                    try {
                        // On a refresh the old rows are cleared and the adapter is told to redraw
                        // before the new data goes in.
                        if (isFirstLoad) {
                            isFirstLoad = false
                            myOrderAllAdapter?.datas?.clear()
                            myOrderAllAdapter?.addDatas(mutableListOf())
                            myOrderAllAdapter?.notifyDataSetChanged()
                        }
                        val dataList = data.results
                        // An empty first page hides the list and shows the no-data layout.
                        if (dataList.isNullOrEmpty()) {
                            noDataLinearlayout.visibility = View.VISIBLE
                            my_order_fg_rv.visibility = View.GONE
                        } else {
                            noDataLinearlayout.visibility = View.GONE
                            my_order_fg_rv.visibility = View.VISIBLE
                            // The rows are cleared again, so after this response the adapter holds
                            // only page 1 and any pages appended earlier are gone.
                            myOrderAllAdapter?.datas?.clear()
                            myOrderAllAdapter?.apply {
                                addDatas(dataList)
                                loadingComplete()
                            }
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

    private fun initLikeAdapter() {
        likeGoodsAdapter = HomeListAdapterEditor(
            requireContext(),
            mutableListOf()
        )
        // Two columns in a vertical staggered grid.
        like_rv.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        like_rv.adapter = likeGoodsAdapter
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                // isCollect is the row's state at click time, so a click toggles it: a collected
                // row is removed from the collection and an uncollected one is added.
                if (isCollect) {
                    //取消收藏
                    deleteCollectById(position, id)
                } else {
                    //收藏
                    insertCollect(position, id)
                }
            }

            // Opens the SKU dialog for the goods id; the dialog's showColorAndSize callback does
            // nothing here.
            override fun onAddGoods(position: Int, id: String) {
                GoodsSkuDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager
                )
                    .setCallBack(object : GoodsDialogCallBack {
                        override fun showColorAndSize() {

                        }
                    })
                    .showGoodsSkuDialog(id)
            }
        })
        // The first page of the grid loads here, before its pager is attached; OnMoreListener
        // starts at pageNo 1, so its first load-more asks for page 2.
        showYouLike()
        likeGoodsAdapter?.setOnLoadMoreListener(
            OnMoreListener(
                requireContext(),
                likeGoodsAdapter
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0x1002 with data present is handled; resultCode is not checked.
        // changeAddress is called only when both the orderId and addressId extras are non-empty.
        if (requestCode == 0x1002 && data != null) {
            val addressId = data.getStringExtra("addressId")
            val orderId = data.getStringExtra("orderId")
            if (!orderId.isNullOrEmpty() && !addressId.isNullOrEmpty()) {
                // 修改地址
                BaseRequestApi.changeAddress(requireContext(), orderId, addressId)
            }
        }
    }

    /**
     * 取消收藏
     */
    private fun deleteCollectById(position: Int, id: String) {
        // position is the row index captured at click time and is used when the asynchronous reply
        // arrives. On success the row's collectId is cleared and only that row is redrawn.
        BaseRequestApi.DeleteCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    likeGoodsAdapter!!.datas[position].apply {
                        collectId = ""
                    }
                    likeGoodsAdapter?.notifyItemChanged(position)
                }
            })
    }

    /**
     * 收藏
     */
    fun insertCollect(position: Int, id: String) {
        // The string returned by the server becomes the row's collectId, and only that row is
        // redrawn.
        BaseRequestApi.InsertCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    likeGoodsAdapter!!.datas[position].apply {
                        collectId = data
                    }
                    likeGoodsAdapter?.notifyItemChanged(position)
                }
            })
    }

    /**
     * Pages the liked-goods grid with the same scheme of increasing first and resetting to 1 on a
     * null or empty result. A non-empty page replaces the grid's rows instead of being added after
     * them.
     */
    class OnMoreListener(
        var context: Context,
        var likeGoodsAdapter: HomeListAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {

        // 分页插件
        var pageNo = 1

        override fun onLoadMore() {
            pageNo += 1
            YouLikeUtils.initLoveGoodsList(
                context,
                object : YouLikeCallback {
                    override fun youLikeCallBack(data: MutableList<LoveGoodsBean>?) {
                        if (data == null) {
                            pageNo = 1
                            likeGoodsAdapter?.loadingEnd()
                            return
                        }
                        if (data.isEmpty()) {
                            pageNo = 1
                            likeGoodsAdapter?.loadingEnd()
                        } else {
                            likeGoodsAdapter?.apply {
                                datas.clear()
                                addDatas(data)
                                loadingComplete()
                            }
                        }
                    }
                }, pageNo
            )
        }
    }

    /**
     * Only a non-empty result replaces the grid's rows; a null or empty one leaves the grid as it
     * was.
     */
    private fun showYouLike() {
        YouLikeUtils.initLoveGoodsList(requireContext(), object : YouLikeCallback {
            override fun youLikeCallBack(data: MutableList<LoveGoodsBean>?) {
                if (!data.isNullOrEmpty()) {
                    likeGoodsAdapter?.apply {
                        this.datas.clear()
                        this.addDatas(data)
                        this.loadingComplete()
                    }
                }
            }

        })
    }

}
