/*
 * Shows the shopping part of a user center: order shortcuts, counts of collected, subscribed and
 * browsed goods, a paged two-column grid of recommended goods with like and add-to-cart buttons,
 * and a strip of return orders that scrolls by itself. initView(view) finds the views, builds both
 * adapters and wires every click, and initData loads the first page of goods and the counts.
 * onResume reloads the return orders and the counts. mAdList is shared by the strip adapter, the
 * order callback and the Handler loop, which onStart or the order callback starts and onStop
 * halts. The no-argument initView registers for EventBus and onDestroy unregisters.
 */
package com.android.girlin.usercenter.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.base.user.DeliveryAddressActivity
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.EventBusBean
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.MyOrderBean
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.bean.UserSignBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.SpUtil
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ContactServiceDialog
import com.android.baselibrary.view.CouponDialog
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.home.HomeListAdapterEditor
import com.android.girlin.home.collect.HomeCollectActivity
import com.android.girlin.usercenter.ArrivalSubscriptionActivity
import com.android.girlin.usercenter.FootstepsActivity
import com.android.girlin.usercenter.MyOrderActivity
import com.android.girlin.usercenter.MyPointsActivity2
import com.android.girlin.usercenter.MyRatingActivityEditor
import com.android.girlin.usercenter.NewsGoodsNoticeActivity
import com.android.girlin.usercenter.RefundAndSaleAfterActivity
import com.android.girlin.usercenter.adapter.RefundOrderScollAdapter
import com.android.girlin.usercenter.bean.CountBean
import com.example.library.BaseAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Row clicks go through onClick because the fragment itself is the View.OnClickListener. The
 * lateinit views are assigned in initViews, so the network callbacks that write to them need the
 * view to have been built first.
 */
class UserCenterShoppingFragment : CommonBaseFragment(R.layout.user_center_shopping_fragment),
    View.OnClickListener {
    lateinit var subscriptionCount: TextView
    lateinit var footCount: TextView
    lateinit var arrivalSubscription_txt: TextView

    /**
     * Stays null if no context is attached when initViews runs, so most uses go through ?.
     */
    var userCenterShoppingAdapter: com.android.girlin.home.HomeListAdapterEditor? = null
    var goodsId: String = ""
    lateinit var likeCount: TextView
    lateinit var trade_state: LinearLayout
    lateinit var userCenterShoppingRV: RecyclerView
    /**
     * The isRegistered check keeps a repeated call from registering twice, and onDestroy makes the
     * matching unregister call.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun initView(view: View) {
        super.initView(view)
        initViews(view)
    }

    /**
     * Counts load here and again on every onResume, while the recommended goods load only here,
     * with paging added by OnMoreListener.
     */
    override fun initData() {
        showLoveData()
        collectAndLook()
    }
    fun initViews(view: View) {
        trade_state = view.findViewById(R.id.trade_state)
        arrivalSubscription_txt = view.findViewById(R.id.arrivalSubscription_txt)
        arrivalSubscription_txt.setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.arrival_ll).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.like_ll).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.foot_steps_ll).setOnClickListener(this)

        // Starts with an empty list, which showLoveData fills once its callback returns.
        userCenterShoppingAdapter =

            context?.let { com.android.girlin.home.HomeListAdapterEditor(
                it,
                mutableListOf()
            ) }
        likeCount = view.findViewById(R.id.likeCount)
        subscriptionCount = view.findViewById(R.id.subscriptionCount)
        footCount = view.findViewById(R.id.footCount)

        userCenterShoppingRV = view.findViewById<RecyclerView>(R.id.userCenterShoppingRV).apply {
            // Two columns of items with uneven heights, stacked vertically.
            layoutManager  = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = userCenterShoppingAdapter
        }

        userCenterShoppingAdapter?.let {
            it.setOnLikeClickListener(object : GoodsLikeAndAddListener {
                override fun onLikeClick(position: Int, like: Boolean, goodsId: String) {
                }
                override fun onAddGoods(position: Int, goodsId: String) {
                    GoodsSkuDialog(
                        requireContext(),
                        requireActivity().supportFragmentManager
                    ).showGoodsSkuDialog(goodsId)
                }
            })
        }
        // Paging keeps its own page counter inside OnMoreListener, separate from the first page
        // that showLoveData loads.
        userCenterShoppingAdapter?.setOnLoadMoreListener(
            OnMoreListener(
                requireContext(),
                userCenterShoppingAdapter
            )
        )
        userCenterShoppingAdapter?.setOnLikeClickListener(object :
            GoodsLikeAndAddListener {
            // A true flag routes to deleteCollectById, which blanks the item's collectId, and
            // false routes to insertCollect, which stores the collect id sent back. Both use the
            // adapter position captured at the time of the click.
            override fun onLikeClick(position: Int, like: Boolean, id: String) {
                if (like) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, goodsId: String) {
                GoodsSkuDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager
                ).showGoodsSkuDialog(goodsId)
            }
        })
        // The full list opens MyOrderActivity at tab 0, while the order rows in onClick open tabs
        // 1 to 4.
        view.findViewById<TextView>(R.id.all_order)
            .setOnClickListener {
                MyOrderActivity.startActivity(mContext, 0)
            }
        initScollView(view)
        view.findViewById<LinearLayout>(R.id.to_obligation_ll).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.send).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.recipient).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.return_ll).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.manage_address).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.afterSale).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.service).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.myRating).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.couponsCenter).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.quick_sign).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.score_details).setOnClickListener(this)
        // The new-goods row shows only when SpUtil reports a SHOW_GIRL entry and its stored value
        // is not "0". A missing entry counts as "0". INVISIBLE keeps the row's space in the
        // layout, and the click listener is attached only when the row is visible.
        val spMode: SharedPreferences =
            BaseApplication.getContext().getSharedPreferences("GirlInSp", Context.MODE_PRIVATE)
        val id: String = if (SpUtil.find("SHOW_GIRL")) spMode.getString("SHOW_GIRL", "0") as String else "0"
        if ("0" == id) {
            view.findViewById<LinearLayout>(R.id.new_goods).visibility = View.INVISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.new_goods).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.new_goods).setOnClickListener(this)
        }


    }

    /**
     * 初始化滚动广告
     */
    private lateinit var mRvAd: RecyclerView

    private var mAdapter: RefundOrderScollAdapter? = null

    /**
     * Backing list for the return-order strip. toReturnOrder refills it, and the Handler and
     * scrollVipAdOnce read its size to bound the scroll index.
     */
    var mAdList: MutableList<MyOrderResult> = mutableListOf()
    /**
     * The what code for the scroll tick. Removing by this code cancels a pending tick.
     */
    private val SCROLL_AD = 0

    /**
     * Sets up the return-order strip with a LinearLayoutManager whose smooth scrolls run at a
     * slower, fixed speed per pixel.
     */
    private fun initScollView(view: View) {
        val linearLayoutManager = object : LinearLayoutManager(
            requireContext()
        ) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                val linearSmoothScroller = object : LinearSmoothScroller(
                    recyclerView!!.context
                ) {
                    // The speed is DEFAULT_SCROLL_ANIMATION_TIME divided by densityDpi, in
                    // milliseconds per pixel. At 440 dpi that gives 1000 / 440 ≈ 2.27 ms per
                    // pixel. A result that is not positive falls back to 1.
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                        val speed = DEFAULT_SCROLL_ANIMATION_TIME / displayMetrics!!.densityDpi
                        return if (speed > 0f) speed else 1f
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }


        mRvAd = view.findViewById(R.id.tradeStateRv)
        mRvAd.layoutManager = linearLayoutManager
        mAdapter =
            RefundOrderScollAdapter(requireContext(), mAdList)
        mRvAd.adapter = mAdapter

    }

    /**
     * Delay in milliseconds between two automatic scroll ticks.
     */
    private val DEFAULT_SCROLL_INTERVAL = 4000
    val DEFAULT_SCROLL_ANIMATION_TIME =
        1000.0f
    /**
     * Index of the strip item the loop last scrolled to. onStart resets it to 0.
     */
    private var nowScrollPosition = 0
    /**
     * Runs on every return to this screen, so the return orders and counts are fetched again each
     * time.
     */
    override fun onResume() {
        super.onResume()
        toReturnOrder()
        collectAndLook()
    }

    /**
     * Loads the first page of recommended goods and replaces the adapter's items with it. A null
     * or empty result leaves the current items on screen.
     */
    private fun showLoveData() {
        YouLikeUtils.initLoveGoodsList(requireContext(), object : YouLikeCallback {
            override fun youLikeCallBack(listData: MutableList<LoveGoodsBean>?) {
                if (listData != null && listData.isNotEmpty()) {
                    userCenterShoppingAdapter?.let {
                        it.datas.clear()
                        it.addDatas(listData)
                        it.notifyDataSetChanged()
                        it.loadingComplete()
                    }
                }
            }
        })
    }

    /**
     * Dispatches by view id, and ids with no branch do nothing. The four order rows open
     * MyOrderActivity at tabs 1 to 4.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.to_obligation_ll -> {
                MyOrderActivity.startActivity(context, 1)
            }
            R.id.send -> {
                MyOrderActivity.startActivity(context, 2)
            }
            R.id.recipient -> {
                MyOrderActivity.startActivity(context, 3)
            }
            R.id.return_ll -> {
                MyOrderActivity.startActivity(context, 4)
            }
            R.id.manage_address -> {
                DeliveryAddressActivity.startActivity(context)
            }
            R.id.afterSale -> {
                RefundAndSaleAfterActivity.startActivity(context)
            }
            R.id.service -> {
                ContactServiceDialog.Builder(requireContext()).create().show()

            }
            R.id.myRating -> {
                MyRatingActivityEditor.startActivity(requireContext())
            }
            R.id.couponsCenter -> {
                CouponDialog.Builder(requireContext()).create().show()

            }
            R.id.quick_sign -> {
                insertUserSign()
            }
            R.id.score_details -> {
                MyPointsActivity2.startActivity(requireContext())
            }
            R.id.new_goods -> {
                NewsGoodsNoticeActivity.startActivity(context)
            }
            R.id.arrival_ll -> {
                ArrivalSubscriptionActivity.startActivity(context)
            }
            R.id.foot_steps_ll -> {
                FootstepsActivity.startActivity(context)
            }
            R.id.like_ll -> {
                startActivity(Intent(requireContext(), HomeCollectActivity::class.java))
            }
        }
    }

    /**
     * Sends the sign-in with createUser set to Flag.USER_ID. The call runs on the IO scheduler and
     * its result is handled on the main thread. Success opens the days-and-points dialog, and
     * failure shows the error text only when it is not null.
     */
    private fun insertUserSign() {
        val map = mutableMapOf<String, Any>()
        map["createUser"] = Flag.USER_ID
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .insertUserSign(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<UserSignBean>(requireContext(), false) {
                override fun failure(errorMsg: String?) {
                    errorMsg?.let { it.shortToast(context) }
                }

                override fun success(data: UserSignBean?) {
                    showDialog(data?.days, data?.integral)
                }

            })
    }

    /**
     * 签到弹出dialog
     */
    internal fun showDialog(days: Int?, integral: Int?) {
        // Uses the custom layout with no extra vertical padding, so the views below are found
        // inside that layout.
        val dialog = MaterialDialog(requireContext())
            .customView(R.layout.dialog_my_points, noVerticalPadding = true)
        dialog.findViewById<ImageView>(R.id.icon_cancel)
            .setOnClickListener {
                dialog.dismiss()
            }
        dialog.findViewById<TextView>(R.id.dialogSingDay).text = "$days" + "天"
        dialog.findViewById<TextView>(R.id.dialogSingPoints).text = "$integral" + "积分"
        dialog.show()

        // The dialog's root view is given a transparent background after show().
        dialog.view.setBackgroundResource(R.color.transparent)


    }

    /**
     * The callback's data is the new collect id. It is stored on the item at the clicked position,
     * and that row is then redrawn so its like state updates.
     */
    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    val item = userCenterShoppingAdapter!!.datas.get(position)
                    if (item != null) {
                        item.collectId = data
                    }
                    userCenterShoppingAdapter?.notifyItemChanged(position)
                }
            })
    }

    /**
     * Clearing collectId to an empty string marks the item as not collected before its row is
     * redrawn.
     */
    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    userCenterShoppingAdapter!!.datas.get(position)?.collectId = ""
                    userCenterShoppingAdapter?.notifyItemChanged(position)
                }
            })

    }

    /** 收藏和浏览数量 */
    private fun collectAndLook() {
        val map = mapOf("userId" to Flag.USER_ID)
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .userCount(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                APIResponse<CountBean>(requireContext(), false) {
                override fun success(data: CountBean?) {
                    if (data != null) {
                        likeCount.text = data.collectCount.toString()
                        subscriptionCount.text = data.subscribeCount.toString()
                        footCount.text = data.browseCount.toString()
                    } else {
                        "数据为空了".shortToast(context)
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.let { it.shortToast(context) }
                }


            })
    }

    /**
     * 跳退返商品状态表情展示
     */
    private fun toReturnOrder() {

        BaseRequestApi.myOrderState(
            requireContext(),
            "15",
            1,
            20,
            object : BaseRequestApi.MuOrderCallBack {
                override fun orderCallBack(data: MyOrderBean?) {
                    try {
                        val results = data?.results
                        if (results == null || results.isEmpty()) {
                            trade_state.visibility = View.GONE
                        } else {
                            trade_state.visibility = View.VISIBLE
                            mAdList.clear()
                            mAdList.addAll(results)
                            mAdapter!!.setDatas(mAdList)
                            // A single item has nothing to scroll to. The isResumed check keeps a
                            // late response from starting the loop after onStop has cancelled it.
                            if (mAdList.size > 1 && isResumed) {
                                sendScrollMessage(DEFAULT_SCROLL_INTERVAL.toLong())
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun errorInfo() {
                    super.errorInfo()
                }
            }
        )
    }

    /**
     * Returns without scrolling when the list has 0 or 1 items, so a tick on a shrunken list does
     * nothing.
     */
    fun scrollVipAdOnce(position: Int) {
        if (mAdList == null || mAdList.size <= 1) {
            return
        }
        mRvAd.smoothScrollToPosition(position)
    }

    /**
     * The no-argument Handler posts to the Looper of the thread that creates the fragment, so
     * ticks run on that thread alongside the view updates.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SCROLL_AD) {
                // The counter steps up by one per tick and drops back to 0 once it reaches the
                // last index. From 0 with three items, the ticks give 1, 2, then 0. Each tick
                // schedules the next one 4000 ms later, so the loop runs until onStop removes the
                // pending message.
                if (mAdList.size > 0 && nowScrollPosition >= mAdList.size - 1) {
                    nowScrollPosition = 0
                } else {
                    nowScrollPosition += 1
                }

                scrollVipAdOnce(nowScrollPosition)
                sendScrollMessage(DEFAULT_SCROLL_INTERVAL.toLong())
            }
        }
    }

    /**
     * Removing any pending tick first keeps at most one in the queue. This way, when onStart and
     * the order callback both call here, the loop does not run at double speed.
     */
    private fun sendScrollMessage(delayTimeInMills: Long) {
        mHandler.removeMessages(SCROLL_AD)
        mHandler.sendEmptyMessageDelayed(
            SCROLL_AD,
            delayTimeInMills
        )
    }


    /**
     * When a previous load left more than one item, the strip restarts at index 0 and the loop
     * resumes after one interval.
     */
    override fun onStart() {
        super.onStart()
        if (mAdList.size > 1) {
            nowScrollPosition = 0
            scrollVipAdOnce(nowScrollPosition)
            sendScrollMessage(DEFAULT_SCROLL_INTERVAL.toLong())
        }
    }

    /**
     * Removing the pending tick stops the loop, because each tick schedules the next one.
     */
    override fun onStop() {
        super.onStop()
        mHandler.removeMessages(SCROLL_AD)
    }

    /**
     * Delivered on the main thread, and only while the registration made in initView() is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusBean) {
        if (!TextUtils.isEmpty(event.bean) && "skuSubscribe" == event.bean) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A nested class without access to the fragment, so it holds its own context and adapter
     * references.
     */
    class OnMoreListener(
        var context: Context,
        var likeGoodsAdapter: com.android.girlin.home.HomeListAdapterEditor?
    ) :
        BaseAdapter.OnLoadMoreListener {
        /**
         * Starts at 1 because showLoveData loads the first page. Each load-more call raises it
         * before the request, so the first call asks for page 2.
         */
        var pageNo: Int = 1
        override fun onLoadMore() {
            pageNo++
            YouLikeUtils.initLoveGoodsList(context, object : YouLikeCallback {
                override fun youLikeCallBack(listData: MutableList<LoveGoodsBean>?) {
                    // A null or empty page resets pageNo to 1 and tells the adapter that loading
                    // has ended. If load-more is triggered again, it asks for page 2 once more.
                    if (listData == null) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                        return
                    }
                    if (listData.isEmpty()) {
                        pageNo = 1
                        likeGoodsAdapter?.loadingEnd()
                    } else {
                        // Each page is appended to the shown items.
                        likeGoodsAdapter?.addDatas(listData)
                        likeGoodsAdapter?.loadingComplete()
                    }
                }
            }, pageNo)


        }

    }
}
