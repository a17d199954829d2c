/*
 * Shows notes in a two-column staggered grid and pages through results from getNotesByCondition,
 * filtered by the tab id set in upData. upData and pull-to-refresh both reset to page 1 and load.
 * Scrolling the outer ConsecutiveScrollerLayout asks for the next page while isLoad is true and no
 * page request is in flight. The success callback replaces the list on page 1 or appends later
 * pages, and showNoData decides whether paging continues. Tapping a note's like control toggles
 * the like through BaseRequestApi when logged in, and tapping a note opens GirlNotesDataActivity
 * with its id and author.
 */
package com.android.girlin.girl.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.NotesByConditionBean
import com.android.baselibrary.bean.NotesResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.girl.adapter.GirlShowLiveListAdapter
import com.android.girlin.girl.listener.ZanItemClickListener
import com.android.girlin.home.view.EmptyToLoginDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/***
 * 关注和推荐和欣赏
 */
class GirShowLiveListFragment(type: String) : CommonBaseFragment(R.layout.fragment_girl_focus) {
    /**
     * A public no-arg constructor lets the system re-create the fragment; it falls back to
     * an empty type.
     */
    constructor() : this("")
    /**
     * Sent as selectType in each request; it stays 0 until upData supplies a tab id.
     */
    private var mTabId: Long = 0
    private var mType = type
    /**
     * Page requested by loadData; page 1 replaces the list rather than extending it.
     */
    var pageNo = 1
    /**
     * Gates scroll-triggered paging; showNoData clears it when a page comes back empty, and
     * refresh and upData set it again.
     */
    private var isLoad = true
    //下一页请求是否仍在进行中
    private var isPaging = false
    private var mTabName = ""
    var likeItemList: MutableList<NotesResult> = ArrayList()
    lateinit var likeListAdapter: GirlShowLiveListAdapter
    private var type = type

    override fun initView() {
        initShoeLiveRV()
        // A refresh resets paging state and passes isShow true, so this request shows the loading
        // indicator, unlike scroll and upData loads.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            pageNo = 1
            isLoad = true
            loadData(requireContext(), true)
        }
        /*上拉刷新*/
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll).setOnVerticalScrollChangeListener { _, _, _, _ ->
            if (isLoad) {
                //滚动了
                requireView().findViewById<RecyclerView>(R.id.focusRv).layoutManager?.run {
                    val childCount = this.childCount
                    if (childCount > 1) {
                        // Reads the adapter position of focusRv's first attached child and
                        // compares it with the number of attached children; e.g. with 6 children
                        // attached and the first at position 4, 4 + 3 >= 6 triggers the next page.
                        val lastChildAdapterPosition =
                            (requireView().findViewById<RecyclerView>(R.id.focusRv).getChildAt(0)
                                .layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                        // isPaging blocks repeated requests while scroll events keep arriving;
                        // both success and failure clear it.
                        if (!isPaging && lastChildAdapterPosition + 3 >= childCount) {
                            //还有数据，接着下一页
                            isPaging = true
                            pageNo += 1
                            loadData(requireContext(), false)
                        }
                    }
                }
            }
        }
    }

    fun hideRefresh() {
        if (null != requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout) && requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false
        }
    }

    private fun initShoeLiveRV() {
        /*瀑布流*/
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops items from being moved between spans to fill gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        requireView().findViewById<RecyclerView>(R.id.focusRv).layoutManager = manager
        // The adapter receives the likeItemList reference held at this moment and mType as passed
        // to the constructor.
        likeListAdapter = GirlShowLiveListAdapter(requireContext(), likeItemList, mType)
        requireView().findViewById<RecyclerView>(R.id.focusRv).adapter = likeListAdapter
        likeListAdapter.setZanListener(object : ZanItemClickListener<NotesResult> {
            override fun onItemClick(mData: NotesResult, index: Int) {
                if (Flag.ISLOGIN) {
                    BaseRequestApi.updatePraise(requireContext(), mData.id,
                        if (mData.zan) 1L else 0L, object : BaseRequestApi.UpdateFollowCallBack {
                            override fun callBack() {
                                // Flips the like flag and adjusts the count by one in place, e.g.
                                // unliking a note with 12 likes leaves 11, then redraws only that
                                // item.
                                mData.zan = !mData.zan
                                //点赞
                                val likeNum = mData.numberOfLikes
                                if (mData.zan) {
                                    mData.numberOfLikes = likeNum + 1
                                } else {
                                    mData.numberOfLikes = likeNum - 1
                                }
                                likeListAdapter.notifyItemChanged(index)
                            }
                        })
                } else {
                    // Logged-out users get a login prompt instead of a request.
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }
            }
        })
        likeListAdapter.setOnItemClickListener(object :
            ItemClickListener<NotesResult> {
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: NotesResult?,
                position: Int
            ) {
                val activity = requireActivity()
                activity.startActivity(
                    Intent(
                        activity,
                        GirlNotesDataActivity::class.java
                    ).apply {
                        // Both extras are null when the clicked item is null.
                        putExtra("NoteId", mData?.id)
                        putExtra("UserId", mData?.createUser)
                    })
            }
        })
    }

    internal fun showNoData(has: Boolean) {
        // On page 1 the no-data text is hidden and paging continues only if results came back. On
        // later pages an empty result shows the text and stops paging, while a non-empty one just
        // hides it.
        return if (1 == pageNo) {
            requireView().findViewById<TextView>(R.id.noData).visibility = View.GONE
            isLoad = has
        } else {
            if (has) {
                requireView().findViewById<TextView>(R.id.noData).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.noData).visibility = View.VISIBLE
                isLoad = has
            }
        }
    }

    override fun initData() {

    }

    private fun loadData(mContext: Context, isShow: Boolean) {
        //筛选条件
        val map = mutableMapOf<String, Any?>()
        // Request filters are the current user, the tab id and the page number.
        map["userId"] = Flag.USER_ID
        map["selectType"] = mTabId
        map["pageNo"] = pageNo

        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getNotesByCondition(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<NotesByConditionBean?>(
                mContext,
                isShow
            ) {
                override fun success(list: NotesByConditionBean?) {
                    // Cleared before the view check, so a response that arrives after the view is
                    // gone still releases the paging lock.
                    isPaging = false
                    // view is null once the fragment's view is destroyed, and the requireView
                    // calls below would throw then.
                    if (view == null) return
                    hideRefresh()
                    list?.run {
                        if (this.results.isNotEmpty() && this.results.size > 0) {
                            requireView().findViewById<TextView>(R.id.noHaveData).visibility = View.GONE
                            requireView().findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll).visibility =
                                View.VISIBLE
                            showNoData(true)
                            // Page 1 replaces the list: likeItemList now refers to the returned
                            // results, and setDatas hands them to the adapter. Later pages go
                            // through addDatas.
                            if (1 == pageNo) {
                                likeItemList.clear()
                                likeItemList = this.results
                                likeListAdapter.setDatas(likeItemList)
                            } else {
                                likeListAdapter.addDatas(this.results)
                            }
                        } else {
                            // An empty first page swaps the scroll area for the noHaveData
                            // message.
                            if (1 == pageNo) {
                                requireView().findViewById<TextView>(R.id.noHaveData).visibility = View.VISIBLE
                                requireView().findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll).visibility =
                                    View.GONE
                            } else {
                                showNoData(false)
                            }
                        }
                    } ?: run {
                        // A null body counts as no more data; on page 1 this only hides the text
                        // and sets isLoad false.
                        showNoData(false)
                    }
                }

                override fun failure(errorMsg: String?) {
                    isPaging = false
                    if (view == null) return
                    hideRefresh()
                    // A failure stops scroll paging until a refresh or upData resets isLoad.
                    showNoData(false)
                }
            })
    }

    /**
     * Switches tab: stores the new filter, resets to page 1 and loads without the loading
     * indicator. requireContext needs the fragment to be attached.
     */
    fun upData(tabName: String, tabID: Long, type: String) {
        mType = type
        mTabId = tabID
        mTabName = tabName
        pageNo = 1
        isLoad = true
        loadData(requireContext(), false)
    }
}
