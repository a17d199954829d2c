/*
 * Shows a paged list of followed friends' notes in a RecyclerView that sits inside a vertically
 * scrolling container with pull-to-refresh. Page one is fetched on every resume and on refresh,
 * and the scroll listener asks for the next page once the container reaches its bottom. loadData
 * runs the request on an IO thread and handles it on the main thread. It sets isLoading so that
 * scrolling cannot start a second request while one is pending. showNoData(false) shows the noData
 * view and clears isLoad, which stops paging until the next refresh or resume.
 */
package com.android.girlin.girl.fragment

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.bean.FriendsFollowNotesBean
import com.android.girlin.bean.Result
import com.android.girlin.girl.adapter.GirlFocusAdapter
import com.android.girlin.girl.listener.ZanItemClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_girl_focus.*

class GirlFocusFragment : CommonBaseFragment(R.layout.fragment_girl_focus) {

    private lateinit var girlFocusAdapter: GirlFocusAdapter
    // The list handed to the adapter; after a page-one load it is replaced by the returned results
    // list.
    private var mData = mutableListOf<Result>()
    var pageNo = 1
    // Gate for scroll paging: once it is false the scroll listener does nothing, and only refresh
    // or onResume set it back to true.
    var isLoad = true
    // True from the start of loadData until success or failure runs, so at most one request
    // started by scrolling is in flight.
    private var isLoading = false


    override fun initView() {
        focusRv.layoutManager = LinearLayoutManager(requireContext())
        girlFocusAdapter = GirlFocusAdapter(requireContext(), mData)
        focusRv.adapter = girlFocusAdapter
        // A refresh resets paging to page one and re-enables scroll loading, and it passes true as
        // the isShow flag, unlike the scroll and resume loads.
        mRefreshLayout.setOnRefreshListener {
            pageNo = 1
            isLoad = true
            loadData(requireContext(), true)
        }
        // The listener fires on every scroll change, so the isLoading and bottom checks inside
        // keep one fling from requesting several pages.
        girlFocusScroll.setOnVerticalScrollChangeListener { _, _, _, _ ->
            if (isLoad) {
                try {
                    val layoutManager: RecyclerView.LayoutManager? = focusRv.layoutManager
                    val max: Int? = layoutManager?.childCount
                    // This check needs more than one attached child. It compares the adapter
                    // position of the last attached child, plus one, with the adapter's item count
                    // once the scroll view can scroll no further down. For example, with 10 items
                    // and that child at position 9, 9 + 1 >= 10 requests the next page.
                    if (max != null && max > 1) {
                        val last = focusRv.getChildAt(max - 1)
                        if (last != null) {
                            val layoutParams = last.layoutParams
                            if (layoutParams is RecyclerView.LayoutParams) {
                                if (!isLoading && !girlFocusScroll.canScrollVertically(1) && layoutParams.viewAdapterPosition + 1 >= girlFocusAdapter.itemCount) {
                                    pageNo++
                                    loadData(requireContext(), false)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while checking the bottom shows the noData view and, through
                    // showNoData(false), turns paging off.
                    showNoData(false)
                } finally {
                }
            }
        }

        girlFocusAdapter.setZanListener(object : ZanItemClickListener<Result> {
            override fun onItemClick(mData: Result, index: Int) {
                // The flag sent is 1 when the item is currently liked and 0 otherwise. The local
                // state changes only inside the callback. For example, with zan true and 5 likes,
                // the callback sets zan false and the count to 4, then redraws only that row.
                BaseRequestApi.updatePraise(requireContext(), mData.id, if (mData.zan) 1L else 0, object : BaseRequestApi.UpdateFollowCallBack {
                    override fun callBack() {
                        mData.zan = !mData.zan
                        var number = mData.numberOfLikes
                        if (mData.zan) {
                            mData.numberOfLikes = ++number
                        } else {
                            mData.numberOfLikes = --number
                        }
                        girlFocusAdapter.notifyItemChanged(index)
                    }
                })
            }

        })

    }

    override fun initData() {}


    fun hideRefresh() {
        // The synthetic view can be null once the fragment's view is gone, so the check comes
        // before touching isRefreshing.
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing) {
                mRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun loadData(context: Context, isShow: Boolean) {
        isLoading = true
        // The request body is the current pageNo and the user id from Flag, so pageNo must be
        // updated before this call.
        val map = mapOf("pageNo" to pageNo, "userId" to Flag.USER_ID)
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .getFriendsFollowNotesByUserId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<FriendsFollowNotesBean>(context, isShow) {
                    override fun success(data: FriendsFollowNotesBean?) {
                        isLoading = false
                        // isLoading is reset before this early return, so a response that arrives
                        // after the view is destroyed still unblocks later loads without touching
                        // views.
                        if (view == null) return
                        hideRefresh()
                        if (data != null) {
                            val results = data.results
                            if (!results.isEmpty() && results.size > 0) {
                                noHaveData.visibility = View.GONE
                                girlFocusScroll.visibility = View.VISIBLE
                                showNoData(true)
                                // Page one replaces the list and hands it to the adapter. Later
                                // pages are appended, so rows from earlier pages stay.
                                if (1 == pageNo) {
                                    mData.clear()
                                    mData = results
                                    girlFocusAdapter.datas = mData

                                } else {
                                    girlFocusAdapter.addDatas(results)
                                }
                            } else {
                                // An empty first page swaps the list area for the noHaveData view
                                // and leaves paging on. An empty later page shows noData and stops
                                // paging.
                                if (1 == pageNo) {
                                    noHaveData.visibility = View.VISIBLE
                                    girlFocusScroll.visibility = View.GONE
                                } else {
                                    showNoData(false)
                                }
                            }
                        } else {
                            showNoData(false)
                        }
                    }

                    // A failed request hides the refresh spinner and stops paging, the same as a
                    // null response.
                    override fun failure(errorMsg: String?) {
                        isLoading = false
                        if (view == null) return
                        hideRefresh()
                        showNoData(false)
                    }
                })
    }

    fun showNoData(has: Boolean){
        if(has){
            noData.visibility = View.GONE
        }else{
            noData.visibility = View.VISIBLE
            // Reached only when has is false, so this always sets isLoad to false.
            isLoad = has
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load happens here because initData is empty. It runs on every resume and
        // starts again from page one.
        pageNo = 1
        isLoad = true
        loadData(requireContext(), false)
    }
}
