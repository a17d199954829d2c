/*
 * Shows a paged list of recommended goods in a two-column staggered grid, loaded through
 * getRecommendGoods with the user id, a goods id and a second-level category id taken from the
 * hosting GoodsDataActivity2. onResume reloads page 1, pull-to-refresh reloads page 1 with a
 * progress indicator, and scrolling the outer ConsecutiveScrollerLayout requests the next page.
 * The fields pageNo and isLoad are shared between these paths: isLoad is cleared before a scroll
 * or refresh request and set again by showNoData once the response arrives. Like and add buttons
 * first require login, then change the collection state or open a SKU dialog. The host activity
 * must be a GoodsDataActivity2, because several places cast it to that type.
 */
package com.android.girlin.home.goods.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.RecommendGoodsBean
import com.android.baselibrary.bean.RecommendResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.adapter.BrandAdapter
import com.android.girlin.home.view.EmptyToLoginDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class BrandRecommendFragment : CommonBaseFragment(R.layout.activity_home_collect) {
    /**
     * Created in initView, so any use before initView runs throws an uninitialized-property error.
     */
    lateinit var bannerListAdapter: BrandAdapter
    private var goodsId = ""
    private var categoryTwoId = ""
    /**
     * Passed to the adapter when it is built, and reassigned to the fetched list whenever page 1
     * loads.
     */
    var itemList: MutableList<RecommendResult> = ArrayList()

    override fun initData() {
    }

    /**
     * One-based page sent as "pageNo". A value of 1 makes the next response replace the rows, and
     * higher values append to them.
     */
    var pageNo: Int = 1
    /**
     * Gates scroll-triggered paging. It is false while a scroll or refresh request is pending, and
     * after a later page comes back empty or fails.
     */
    private var isLoad = true
    /**
     * Stops the refresh spinner only if it is showing. Both response callbacks call it, so it
     * stops whether the request succeeded or failed.
     */
    fun hideRefresh() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout) != null) {
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * On page 1 the noData label is always hidden and isLoad simply follows has, so an empty first
     * page shows no label but stops paging. On later pages an empty result shows the label and
     * stops paging, and a non-empty one hides it and allows paging again.
     */
    fun showNoData(has: Boolean) {
        if (1 == pageNo) {
            requireView().findViewById<TextView>(R.id.noData).visibility = View.GONE

            isLoad = has
        } else {
            if (has) {
                requireView().findViewById<TextView>(R.id.noData).visibility = View.GONE
                isLoad = true
            } else {
                requireView().findViewById<TextView>(R.id.noData).visibility = View.VISIBLE

                isLoad = has
            }
        }
    }

     /**
      * Resets paging to the first page and allows scroll loading again, then loads without a
      * progress dialog.
      */
     private fun upData() {
        pageNo = 1
        isLoad = true
        loadData(false)

    }
    private fun loadData(isProgress: Boolean) {
        val params = mapOf(
            "userId" to Flag.USER_ID,
            "id" to goodsId,
            "categoryTwoId" to categoryTwoId,
            "pageNo" to pageNo
        )

        // observeOn(mainThread) makes success and failure run on the UI thread, so they can touch
        // views directly.
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getRecommendGoods(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RecommendGoodsBean>(requireContext(), isProgress) {
                override fun success(data: RecommendGoodsBean?) {
                    // The fragment's view can be gone by the time the response arrives. The
                    // helpers below call requireView, which would throw in that case.
                    if (view == null) return
                    hideRefresh()
                    if (data != null) {
                        val list: MutableList<RecommendResult>? = data.results
                        // A null or empty results list is handled the same way as a missing body:
                        // showNoData(false).
                        if (list != null && list.size > 0) {
                            if (1 == pageNo) {
                               itemList.clear()
                               itemList= list
                                bannerListAdapter.setDatas(list)
                            } else {
                                bannerListAdapter.addDatas(list)
                            }
                            showNoData(true)
                        } else {
                            showNoData(false)
                        }
                    } else {
                        showNoData(false)
                    }
                }

                // Any error ends scroll paging until the next refresh or resume.
                override fun failure(errorMsg: String?) {
                    if (view == null) return
                    hideRefresh()
                    showNoData(false)
                }
            })
    }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.toobar).visibility=View.GONE
        requireView().findViewById<RecyclerView>(R.id.homeCollectRV).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        bannerListAdapter = BrandAdapter(requireContext(), itemList)
        requireView().findViewById<RecyclerView>(R.id.homeCollectRV).adapter = bannerListAdapter
        bannerListAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(
                position: Int,
                isCollect: Boolean,
                id: String
            ) {
                // Without login, the dialog is shown and the collection call is skipped.
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create()
                        .show()
                    return
                }
                // isCollect true means the goods are already collected, so the tap removes them;
                // otherwise the tap adds them.
                if (isCollect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create()
                        .show()
                    return
                }
                // Opens the SKU selection dialog for this goods id. The dialog is attached to the
                // activity's fragment manager.
                GoodsSkuDialog(requireContext(),requireActivity().supportFragmentManager).showGoodsSkuDialog(id)
            }
        })
        bannerListAdapter.setOnItemClickListener(object :
            ItemClickListener<RecommendResult> {
            // Passes the tapped card's id and categoryId to the host activity. With a null item,
            // Kotlin's toString on the null-safe chain yields the text "null".
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: RecommendResult?,
                position: Int
            ) {
                (requireActivity() as GoodsDataActivity2).setData(mData?.id.toString(),mData?.categoryId.toString())
            }
        })


        // Forces page 1 and blocks scroll paging until the reload's response sets isLoad again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener {
                pageNo = 1
                isLoad = false
                loadData(true)
            }
        // Paging check run on every scroll event. The value named lastVisibleItemPosition is
        // actually childCount, the number of attached grid children, and it is compared with the
        // adapter position of the first attached child. Example: with 8 children attached and the
        // first at position 6, 6 is not below 6 and 6+2 >= 8, so page pageNo+1 loads. With the
        // first child at position 4, nothing loads.
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll).setOnVerticalScrollChangeListener {  _,_,_,_->
            if (isLoad) {
                var state = true
                val lastVisibleItemPosition =
                    requireView().findViewById<RecyclerView>(R.id.homeCollectRV).layoutManager?.childCount
                if (lastVisibleItemPosition != null) {
                    if (lastVisibleItemPosition > 1) {
                        val item: RecyclerView.LayoutParams =
                            (requireView().findViewById<RecyclerView>(R.id.homeCollectRV).getChildAt(
                                0
                            )
                                .layoutParams) as RecyclerView.LayoutParams
                        val firstVisiblePosition = item.viewAdapterPosition
                        if (firstVisiblePosition < 6) {
                            state = false
                        }
                        if (state && (firstVisiblePosition + 2 >= lastVisibleItemPosition)) {
                            // Cleared before the request so that later scroll events do not send
                            // duplicate requests for the same page.
                            isLoad = false
                            pageNo = pageNo + 1
                            loadData(false)

                        }
                    }
                }

            }
        }
    }
    /**
     * On success, the returned string is stored as the item's collectId and that row is redrawn.
     * If getItem returns null, only the redraw happens.
     */
    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    val item: RecommendResult? = bannerListAdapter.getItem(position)
                    if (item != null) {
                        item.collectId = data
                    }
                    bannerListAdapter.notifyItemChanged(position)
                }
            })
    }

    /**
     * On success, collectId is emptied so the row shows as not collected, then the row is redrawn.
     */
    fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(
            requireContext(),
            id,
            object : BaseRequestApi.DeleteCollectByIdCallBack {
                override fun callBack(data: String) {
                    val item: RecommendResult? = bannerListAdapter.getItem(position)
                    if (item != null) {
                        item.collectId = ""
                    }
                    bannerListAdapter.notifyItemChanged(position)
                }
            })
    }

    /**
     * Re-reads both ids from the host each time the fragment resumes and reloads page 1. As a
     * result, returning to this screen always resets the list.
     */
    override fun onResume() {
        super.onResume()
        categoryTwoId =(requireActivity() as GoodsDataActivity2).getCategoryTwoId()
        goodsId =(requireActivity() as GoodsDataActivity2).getGoodsId()
        upData()
    }
}
