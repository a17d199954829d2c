/*
 * Shows the user's push messages in a paged list, marks them read, and opens the screen each
 * message points to. initData and swipe-refresh load page 1, and the scroll listener asks for the
 * next page. requestData passes each response to showNoData, which sets isLoad and so decides
 * whether more pages may be fetched. Reading one message or clearing all goes through readMsg,
 * whose callback reloads from page 1. pageNo, isLoad and isRead are shared by these paths, so
 * every reload resets pageNo before calling requestData.
 */
package com.android.girlin.home.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.android.girlin.bean.HomeMsgListBean
import com.android.girlin.bean.MsgBean
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.home.adapter.HomeMsgAdapter
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.ArrivalSubscriptionActivity
import com.android.girlin.usercenter.MyPointsActivity2
import com.android.girlin.usercenter.NewsGoodsNoticeActivity
import com.android.girlin.usercenter.RefundDetailsActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeMessageActivity : CommonBaseActivity(R.layout.activity_home_message) {
    /**
     * Assigned in initView. requestData's success path replaces its items for page 1 and appends
     * them for later pages.
     */
    lateinit var homeMsgAdapter: HomeMsgAdapter
    /**
     * True once a page request returned items, until page 1 comes back empty. It decides whether
     * "clean messages" sends a request or just shows a toast.
     */
    private var isRead = false
    /**
     * The page being requested: 1 means the list is replaced, and any higher value means items are
     * appended. It is raised before a next-page request and reset to 1 by initData, refresh and
     * readMsg's callback.
     */
    private var pageNo = 1
    /**
     * Gates scroll paging. It is cleared while a later page is pending, when page 1 comes back
     * empty, or when a later page comes back empty or fails.
     */
    private var isLoad = true

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.homeCleanMsg).setOnClickListener {
            // isRead is false before any data loads and after page 1 comes back empty, so no
            // clear-all request is sent then.
            if (!isRead) {
                "暂无可读消息".shortToast(this)
            } else {
                val map = HashMap<String, Any>()
                map["userId"] = Flag.USER_ID
                // Type 1 with no messageId is the clear-all form. The item click sends type 0 with
                // a messageId instead.
                map["type"] = 1
                readMsg(map)
            }
        }

        findViewById<RecyclerView>(R.id.homeMsgRv).layoutManager = LinearLayoutManager(this)
        homeMsgAdapter = HomeMsgAdapter(this, mutableListOf())
        findViewById<RecyclerView>(R.id.homeMsgRv).adapter = homeMsgAdapter
        homeMsgAdapter.setOnItemClickListener(object : ItemClickListener<MsgBean> {
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: MsgBean?,
                position: Int
            ) {
                // msgTypeId is passed on as the note id or the order id, depending on msgType.
                val noteId = mData?.msgTypeId
                val messageId = mData?.id
                val map = HashMap<String, Any>()
                map["userId"] = Flag.USER_ID
                map["type"] = 0
                // The read request is sent before navigating, and its callback reloads page 1. A
                // null item or id throws here.
                map["messageId"] = messageId!!
                readMsg(map)

                // 0, 1, 2 and 7 open a note, 3 an order screen, 4 and 5 notice lists, 6 the fan
                // list and 8 points. Any other msgType only marks the message read.
                when (mData!!.msgType) {
                    0, 1, 2, 7 -> {
                        val intent =
                            Intent(this@HomeMessageActivity, GirlNotesDataActivity::class.java)
                        intent.putExtra("NoteId", noteId)
                        intent.putExtra("UserId", mData.createUser)
                        this@HomeMessageActivity.startActivity(intent)
                    }
                    3 -> {
                        // orderType 1, 2 and 3 open delivery, refund and after-sales details with
                        // noteId as a string. Any other orderType opens nothing.
                        if (mData.orderType == 1) {
                            SellerDeliverGoodsActivity.startActivity(
                                this@HomeMessageActivity,
                                noteId.toString(),
                                0
                            )
                        } else if (mData.orderType == 2) {
                            RefundDetailsActivity.startActivity(
                                this@HomeMessageActivity,
                                noteId.toString(),
                                0
                            )
                        } else if (mData.orderType == 3) {
                            AfterSalesDetailsActivity.startActivity(
                                this@HomeMessageActivity,
                                noteId.toString(),
                                0
                            )
                        }
                    }
                    4 -> {
                        val intent =
                            Intent(this@HomeMessageActivity, ArrivalSubscriptionActivity::class.java)
                        this@HomeMessageActivity.startActivity(intent)
                    }
                    5->{
                        val intent =
                            Intent(this@HomeMessageActivity, NewsGoodsNoticeActivity::class.java)
                        this@HomeMessageActivity.startActivity(intent)
                    }
                    6->{
                        val mIntent = Intent(this@HomeMessageActivity,GirlBloggerFocusFansActivity::class.java)
                        mIntent.putExtra("title","我的粉丝")
                        mIntent.putExtra("User",Flag.USER_ID.toLong())
                        this@HomeMessageActivity.startActivity(mIntent)
                    }
                    8 -> {
                        MyPointsActivity2.startActivity(this@HomeMessageActivity)
                    }
                }
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNo = 1
            // isLoad stays false until the response arrives, so scroll paging can't start another
            // request during the refresh. showNoData turns it back on when page 1 has items.
            isLoad = false
            requestData(true)
        }

        // Load the next page once the last item of the list becomes visible
        findViewById<ConsecutiveScrollerLayout>(R.id.homeMsgScroll).setOnVerticalScrollChangeListener { i, i2, i3, i4 ->
            if (isLoad && findViewById<RecyclerView>(R.id.homeMsgRv) != null &&
                findViewById<RecyclerView>(R.id.homeMsgRv).layoutManager != null
            ) {
                val size = findViewById<RecyclerView>(R.id.homeMsgRv).adapter?.itemCount
                // itemCount counts adapter items. At least two are
                // needed before paging is considered.
                if (size != null && size > 1) {
                    val mLayoutManager = findViewById<RecyclerView>(R.id.homeMsgRv).layoutManager
                    if (mLayoutManager is LinearLayoutManager) {
                        val mLastVisibleItemPosition =
                            mLayoutManager.findLastVisibleItemPosition()
                        val mPositionNum = mLastVisibleItemPosition + 1
                        // With 10 items and the last visible position at 9, the check
                        // is 9 + 1 >= 10, so the next page is requested.
                        if (mPositionNum >= size) {
                            // Paging pauses until this page's response arrives.
                            isLoad = false
                            // pageNo keeps the new value even if this page comes back empty or
                            // fails. Paging then stays off until a reload resets it to 1.
                            pageNo++
                            requestData(false)
                        }
                    }
                }
            }
        }

    }

    fun hideRefresh() {
        // Called on both success and failure, so the swipe spinner stops once any response
        // arrives.
        if (findViewById<SwipeRefreshLayout>(R.id.refreshLayout) != null &&
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing
        )
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }


    override fun initData() {
        pageNo = 1
        isLoad = true
        requestData(true)
    }

    /**
     * isShow is passed to APIResponse: the first load, refresh and reload after a read pass true,
     * and scroll paging passes false. The request runs on the io scheduler, and results come back
     * on the main thread, where the adapter and flags are updated.
     */
    private fun requestData(isShow: Boolean) {
        val map = HashMap<String, Any>()
        map["createUser"] = Flag.USER_ID
        map["pageNo"] = pageNo
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getPushNews(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<HomeMsgListBean>(this, isShow) {
                override fun success(data: HomeMsgListBean?) {
                    hideRefresh()

                    if (data != null && data.results.size > 0) {
                        isRead = true
                        // showNoData runs before the adapter update and already sets isLoad to
                        // true. The page-1 branch then sets it again.
                        showNoData(true)
                        if (1 == pageNo) {
                            // Page 1 replaces the list, so a refresh or a reload after a read
                            // drops earlier pages.
                            homeMsgAdapter.setDatas(data.results)
                            pageNo = 1
                            isLoad = true
                        } else {
                            homeMsgAdapter.addDatas(data.results)
                        }
                    } else {
                        // Only an empty page 1 clears isRead. An empty later page leaves it true
                        // because earlier items are still shown.
                        if (1 == pageNo) {
                            isRead = false
                        }
                        showNoData(false)
                    }
                }

                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    // A failure is handled like an empty page and turns paging off.
                    showNoData(false)
                }
            })
    }

    /**
     * has tells whether the response had items and becomes isLoad in every branch. For example,
     * page 1 with 10 items sets isLoad true, page 2 with 5 items appends and keeps it true, and an
     * empty page 3 sets it false and shows homeMsgNoData.
     */
    private fun showNoData(has: Boolean) {
        if (1 == pageNo) {
            // On page 1, homeMsgNoData is hidden whether or not items came back.
            findViewById<TextView>(R.id.homeMsgNoData).visibility = View.GONE
            isLoad = has
        } else {
            if (has) {
                findViewById<TextView>(R.id.homeMsgNoData).visibility = View.GONE
                isLoad = has
            } else {
                findViewById<TextView>(R.id.homeMsgNoData).visibility = View.VISIBLE
                isLoad = has

            }
        }
    }

    /**
     * map is either the single-message form (type 0) or the clear-all form (type 1). The callback
     * reloads from page 1 with paging re-enabled.
     */
    private fun readMsg(map: Map<String, Any>) {
        BaseRequestApi.readMsg(this, map, object : BaseRequestApi.UpdateFollowCallBack {
            override fun callBack() {
                pageNo = 1
                isLoad = true
                requestData(true)
            }
        })
    }



}
