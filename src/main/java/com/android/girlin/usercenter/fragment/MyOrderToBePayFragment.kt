/*
 * Shows the user's orders awaiting payment, with a footer that totals the checked ones, above a
 * two-column feed of suggested goods. Refresh, notifyData and the "toBeOut" event reset paging and
 * reach payOrders through initData; the first reply after a reset clears the list, then each page
 * is appended. Later pages come from the nested OnLoadMoreListener, whose own counter the fragment
 * resets to 1. Checking an order redraws the total, and the pay button sends the checked ids to
 * Alipay or WeChat and sets isSubmit, so onResume polls for the first selected order. initView
 * must run first, because every other method uses the lateinit views and adapter it assigns.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.bean.RollRequestBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.GoodsDialogCallBack
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.baselibrary.view.DialogListener
import com.android.baselibrary.view.PayDialog
import com.android.girlin.R
import com.android.girlin.bean.AppRequestApi
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.home.goods.PaySuccessActivity
import com.android.girlin.pay.WeChatPayUtils
import com.android.girlin.usercenter.adapter.MyOrderCallBackEditor
import com.android.girlin.usercenter.adapter.MyOrderToBePayAdapterEditor
import com.example.library.BaseAdapter

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderToBePayFragment(var tabName: String, private val tabIndex: Int) : CommonBaseFragment(R.layout.fragment_my_order) {

    /**
     * The no-argument form supplies an empty tab name and index 1, so the fragment can also be
     * built without arguments, as the framework does when it recreates one.
     */
    constructor() : this("", 1)

    lateinit var noDataLinearlayout: LinearLayout
    lateinit var my_order_pay_rv: RecyclerView
    lateinit var like_rv: RecyclerView
    lateinit var myOrder_ToBePay: ConsecutiveScrollerLayout

    lateinit var myOrderToBePayAdapter: MyOrderToBePayAdapterEditor
    var likeGoodsAdapter: HomeListAdapterEditor? = null

    lateinit var number_tv: TextView
    lateinit var total_price: TextView//总支付
    lateinit var btnGoOrder: TextView
    lateinit var payments: LinearLayout

    /**
     * The fragment's page only ever holds 1 here; later pages are counted by loadMoreListener.
     */
    private var pageNo = 1
    /**
     * When true, the next payOrders reply empties the list before adding rows, so a reload
     * replaces old orders instead of appending to them.
     */
    private var isLoad = true
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Always prints two decimals, so 24.9 shows as "24.90".
     */
    var formatPrice = DecimalFormat("0.00")
    var isSubmit = false//已发起支付，返回页面时轮询支付结果
    var successOrderId = ""//成功之后的订单号

    override fun initView() {}

    override fun initView(view: View) {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        noDataLinearlayout = view.findViewById(R.id.noData)
        my_order_pay_rv = view.findViewById(R.id.my_order_pay_rv)
        like_rv = view.findViewById(R.id.like_rv)
        number_tv = view.findViewById(R.id.number_tv)
        total_price = view.findViewById(R.id.total_price)
        btnGoOrder = view.findViewById(R.id.btnGoOrder)
        payments = view.findViewById(R.id.payments)
        payments.visibility = View.VISIBLE

        myOrderToBePayAdapter = MyOrderToBePayAdapterEditor(requireContext(), activity, ArrayList())
        myOrderToBePayAdapter.setCallBack(object : MyOrderCallBackEditor {
            // Any change to an order's check state recomputes the footer total and count.
            override fun selectOrder(myOrderResult: MyOrderResult) {
                super.selectOrder(myOrderResult)
                calcTotalInfo()
            }
        })

        btnGoOrder.setOnClickListener {
            // Only checked orders are sent to payment.
            val selectListData = myOrderToBePayAdapter.getDatas().filter {
                it.check
            }
            if (selectListData.isNotEmpty()) {
                PayDialog.Builder(requireContext())
                    .create()
                    .setPayListener(object : DialogListener {
                        override fun dialogListener(str: String) {
                            // Ids 12 and 34 give "12,34,", and the trailing comma is passed on as
                            // it is.
                            var orderIds = ""
                            selectListData.indices.forEach {
                                orderIds += selectListData[it].id.toString() + ","
                            }
                            // Only the first selected order id is kept, and it alone is polled
                            // after returning.
                            successOrderId = selectListData[0].id.toString()
                            // The dialog reports a channel string; anything other than "alipay" or
                            // "wechat" does nothing and leaves isSubmit unchanged.
                            if (str == "alipay") {
                                AppRequestApi.ordersPay(requireContext(), orderIds)
                                isSubmit = true
                            } else
                                if (str == "wechat") {
                                    weChatPay(orderIds)
                                    isSubmit = true
                                }
                        }
                    })
                    .show()
            } else
                "请先选择商品".shortToast(requireContext())
        }

        // initView requests no orders itself; loading starts from initData, notifyData, the swipe
        // gesture or the event.
        initAdapter()
        initLikeAdapter()
        refreshData()
    }


    override fun onResume() {
        super.onResume()
        // Polls on every resume while isSubmit is set; only a success reply clears it, so after
        // errorCallPolling the next resume polls again.
        if (isSubmit) {
            BaseRequestApi.callbackPolling(requireContext(), successOrderId, "pay", object :
                BaseRequestApi.CallbackPolling {
                override fun callbackPolling(data: RollRequestBean) {
                    isSubmit = false
                    PaySuccessActivity.startActivity(requireContext(), "")
                }

                override fun errorCallPolling() {}
            })
        }
    }

    //微信支付
    fun weChatPay(ids: String) {
        WeChatPayUtils.weChatPayUtils(requireContext(), "0", ids)
    }


    /**
     * Public entry that resets paging and reloads page 1.
     */
    fun notifyData() {
        commonParams()
        initData()
    }

    fun refreshData() {
        // The swipe layout may be absent from the view, hence the safe call; a swipe resets paging
        // and reloads from page 1.
        val findViewById = requireView().findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        findViewById?.setOnRefreshListener {
            commonParams()
            initData()
        }
    }

    /**
     * Resetting the listener's counter too makes the next scroll request page 2 rather than
     * continue from an old page count.
     */
    private fun commonParams() {
        isLoad = true
        pageNo = 1
        loadMoreListener?.pageNo = 1
        // Marks loading as complete on the adapter before the new request, so load-more can fire
        // again after it had ended.
        myOrderToBePayAdapter.loadingComplete()
    }

    fun hideRefresh() {
        // Uses the nullable view, so a late call after the view is gone does nothing.
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.toReturnGoods)
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * Counts a checked order only when its goodsDetail is present, and sums actualAmount, not the
     * goods price.
     */
    fun calcTotalInfo() {
        var currentPrice = BigDecimal.ZERO
        var selectCount = 0
        if (myOrderToBePayAdapter.getDatas() != null) {
            for (myOrderResult in myOrderToBePayAdapter.getDatas()) {
                if (myOrderResult.check && myOrderResult.goodsDetail != null && !TextUtils.isEmpty(
                        myOrderResult.goodsDetail!!.price.toString()
                    )
                ) {
                    // Building BigDecimal from the printed form keeps those decimal digits, so
                    // 19.9 plus 5 sums to exactly 24.9.
                    currentPrice = currentPrice.add(BigDecimal(myOrderResult.actualAmount.toString()))
                    selectCount++
                }
            }
        }
        // For those two orders the footer reads "￥24.90" and "共2件".
        total_price.text = "￥" + formatPrice.format(currentPrice)
        number_tv.text = "共" + selectCount + "件"
    }


    private fun initAdapter() {
        my_order_pay_rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        my_order_pay_rv.adapter = myOrderToBePayAdapter
        // The listener is kept in a field so commonParams and the event handler can reset its
        // page.
        myOrderToBePayAdapter.setOnLoadMoreListener(
            OnLoadMoreListener(
                requireContext(), myOrderToBePayAdapter
            ).also { loadMoreListener = it }
        )
    }

    private fun initLikeAdapter() {
        likeGoodsAdapter = HomeListAdapterEditor(requireContext(), ArrayList())
        like_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        like_rv.adapter = likeGoodsAdapter
        // A goods item already collected is removed from the collection; otherwise it is added.
        likeGoodsAdapter?.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                if (isCollect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            // Opens the SKU dialog for the goods id; its callback does nothing here.
            override fun onAddGoods(position: Int, id: String) {
                //直接获取颜色和尺码
                GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager)
                    .setCallBack(object : GoodsDialogCallBack {
                        override fun showColorAndSize() { }
                    }).showGoodsSkuDialog(id)
            }
        })
        showYouLike()
        likeGoodsAdapter?.setOnLoadMoreListener(
            OnMoreListener(
                requireContext(),
                likeGoodsAdapter
            )
        )
    }


    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(requireContext(), id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // Uses the position captured at click time and clears collectId so the item
                // redraws as not collected.
                val bean = likeGoodsAdapter!!.getDatas()[position]
                bean?.collectId = ""
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(requireContext(), id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val bean = likeGoodsAdapter!!.getDatas()[position]
                // The id returned by the request becomes the item's collectId, which later clicks
                // treat as collected.
                bean?.collectId = data
                likeGoodsAdapter?.notifyItemChanged(position)
            }
        })
    }

    override fun initData() {
        payOrders(pageNo)
    }

    /**
     * Asks for status "1" with 20 orders per page.
     */
    private fun payOrders(pageNo: Int = 1) {
        BaseRequestApi.myOrderState(requireContext(), "1", pageNo, 20, object : BaseRequestApi.MuOrderCallBack {
            override fun orderCallBack(data: MyOrderBean?) {
                try {
                    hideRefresh()
                    // Runs once per reset: empties the list and zeroes the footer before any check
                    // of data, so even a null reply clears the old rows.
                    if (isLoad) {
                        isLoad = false
                        myOrderToBePayAdapter.getDatas().clear()
                        myOrderToBePayAdapter.addDatas(ArrayList())
                        myOrderToBePayAdapter.notifyDataSetChanged()
                        calcTotalInfo()
                    }
                    if (data == null) {
                        return
                    }
                    val selectOrderList = data.results
                    // A reply without results shows the empty view and hides the list.
                    if (selectOrderList == null || selectOrderList.isEmpty()) {
                        noDataLinearlayout.visibility = View.VISIBLE
                        my_order_pay_rv.visibility = View.GONE
                    } else {
                        noDataLinearlayout.visibility = View.GONE
                        my_order_pay_rv.visibility = View.VISIBLE
                        myOrderToBePayAdapter.addDatas(selectOrderList)
                    }
                    myOrderToBePayAdapter.notifyDataSetChanged()
                    myOrderToBePayAdapter.loadingComplete()
                } catch (e: Exception) {
                }
            }

            // An error only stops the refresh spinner; rows already shown are kept.
            override fun errorInfo() {
                super.errorInfo()
                hideRefresh()
            }
        })
    }

    private fun showYouLike() {
        YouLikeUtils.initLoveGoodsList(requireContext(), object : YouLikeCallback {
            override fun youLikeCallBack(likeGoodsBeanList: MutableList<LoveGoodsBean>?) {
                // A null or empty suggestion list leaves whatever the feed already shows.
                if (likeGoodsBeanList == null || likeGoodsBeanList.isEmpty()) {
                    return
                }
                if (likeGoodsAdapter != null) {
                    likeGoodsAdapter!!.getDatas().clear()
                    likeGoodsAdapter!!.addDatas(likeGoodsBeanList)
                    likeGoodsAdapter!!.loadingComplete()
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4101 is handled, and only when both extras are non-empty; the list is
        // not reloaded afterwards.
        if (requestCode == 4101 && data != null) {
            val addressId = data.getStringExtra("addressId")
            val orderId = data.getStringExtra("orderId")
            if (!orderId.isNullOrEmpty() && !addressId.isNullOrEmpty()) {
                BaseRequestApi.changeAddress(requireContext(), orderId, addressId)
            }
        }

    }

    /**
     * Delivered on the main thread, so the handler can start a request that later updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusBean) {
        // Any other event value is ignored; "toBeOut" resets paging and reloads page 1.
        if (!event.bean.isNullOrEmpty() && "toBeOut" == event.bean) {
            isLoad = true
            pageNo = 1
            loadMoreListener?.pageNo = 1
            initData()
        }
    }

    /**
     * Unregistering here pairs with the registration in initView, so a destroyed fragment gets no
     * more events.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Loads further pages of the same order query; its counter starts at 1 because the fragment
     * loads page 1, so the first scroll asks for page 2.
     */
    class OnLoadMoreListener(
        var context: Context,
        var myOrderToBePayAdapterEditor: MyOrderToBePayAdapterEditor?
    ) : BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            pageNo += 1
            BaseRequestApi.myOrderState(
                context, "1", pageNo, 20,
                object : BaseRequestApi.MuOrderCallBack {
                    override fun orderCallBack(data: MyOrderBean?) {
                        try {
                            if (data == null) {
                                // A null or empty page ends loading and resets the counter to 1.
                                // After an error the counter steps back.
                                pageNo = 1
                                myOrderToBePayAdapterEditor?.loadingEnd()
                                return
                            }
                            val selectOrderList = data.results
                            if (selectOrderList == null || selectOrderList.isEmpty()) {
                                pageNo = 1
                                myOrderToBePayAdapterEditor?.loadingEnd()
                            } else {
                                // Pages are appended after the rows already shown.
                                myOrderToBePayAdapterEditor?.addDatas(selectOrderList)
                                myOrderToBePayAdapterEditor?.notifyDataSetChanged()
                                myOrderToBePayAdapterEditor?.loadingComplete()
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun errorInfo() {
                        super.errorInfo()
                        pageNo--
                        myOrderToBePayAdapterEditor?.loadingComplete()
                    }
                })
        }
    }

    /**
     * Pages the suggestion feed through initLoveGoodsList, passing the counter; unlike the order
     * listener, each page replaces the feed's items rather than adding to them.
     */
    class OnMoreListener(var context: Context, var likeGoodsAdapter: HomeListAdapterEditor?) :
        BaseAdapter.OnLoadMoreListener {
        var pageNo = 1
        override fun onLoadMore() {
            pageNo += 1
            YouLikeUtils.initLoveGoodsList(context, object : YouLikeCallback {
                override fun youLikeCallBack(data: MutableList<LoveGoodsBean>?) {
                    // A null or empty page resets the counter to 1 and ends loading; this callback
                    // has no separate error path.
                    if (data == null) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                        return
                    }
                    if (data.isEmpty()) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                    } else {
                        likeGoodsAdapter?.datas?.clear()
                        likeGoodsAdapter?.addDatas(data)
                        likeGoodsAdapter?.loadingComplete()
                    }
                }
            }, pageNo)
        }
    }
}
