/*
 * Shows recommended goods in a two-column staggered grid, one page at a time, fetched from the
 * recommend-goods endpoint using the goods id, category id and title passed in the launching
 * intent. initData loads page 1. Pull-to-refresh reloads page 1, and scrolling the outer scroll
 * view near the end of the laid-out rows asks for the next page. The isLoad flag gates paging: it
 * is cleared while a request runs and set again by showNoData from the result. Collect and
 * add-to-cart clicks need a login, otherwise a login dialog opens.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.RecommendGoodsBean
import com.android.baselibrary.bean.RecommendResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.R
import com.android.girlin.home.goods.adapter.BrandAdapter
import com.android.girlin.home.view.EmptyToLoginDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_home_collect.*

/**
 * 商品推荐
 */
class BrandRecommendActivity : CommonBaseActivity(R.layout.activity_home_collect) {

    lateinit var bannerListAdapter: BrandAdapter
    private var categoryTwoId = ""
    private var recommendTitle = ""
    private var goodsId = ""
    // Passed to the adapter when it is created, and replaced by the results list on each non-empty
    // first page. Later pages go only through the adapter's addDatas, not into this list.
    var itemList = mutableListOf<RecommendResult>()
    // One-based page index. The success handler treats 1 as "replace the list" and any other value
    // as "append".
    var pageNo = 1
    // While false, the scroll listener requests nothing, so at most one scroll-triggered page load
    // runs at a time.
    private var isLoad = true

    // Called first in both success and failure, so the refresh spinner stops however the request
    // ends.
    fun hideRefresh() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing) {
            mRefreshLayout.isRefreshing = false
        }
    }

    // On page 1 the empty view stays hidden and paging is allowed only if the first page had
    // items. On later pages an empty or failed page shows the empty view and stops further paging,
    // while a non-empty page allows it again.
    private fun showNoData(has: Boolean) {
        if (1 == pageNo) {
            noData.visibility = View.GONE
            isLoad = has
        } else {
            if (has) {
                noData.visibility = View.GONE
                isLoad = true
            } else {
                noData.visibility = View.VISIBLE
                isLoad = has
            }
        }
    }

    // Resets paging to the first page and loads it, passing false as isShow to APIResponse.
    private fun upData() {
        pageNo = 1
        isLoad = true
        loadData(false)
    }

    // Parameters go into a LinkedHashMap, so they keep the order they were inserted in. pageNo is
    // read at call time, so callers set it before calling.
    private fun loadData(isShow: Boolean) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["userId"] = Flag.USER_ID
        //推荐
        map["id"] = goodsId
        map["categoryTwoId"] = categoryTwoId
        map["pageNo"] = pageNo
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .getRecommendGoods(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RecommendGoodsBean>(this@BrandRecommendActivity, isShow) {

                override fun success(data: RecommendGoodsBean?) {
                    hideRefresh()
                    if (data != null) {
                        val results = data.results
                        if (results != null && results.size > 0) {
                            // pageNo is read when the response arrives, not when the request was
                            // sent.
                            if (1 == pageNo) {
                                itemList.clear()
                                itemList = results
                                bannerListAdapter.setDatas(results)
                            } else {
                                bannerListAdapter.addDatas(results)
                            }
                            // Example: page 2 returns 10 items, they are appended, and isLoad
                            // becomes true again. If page 2 is empty, the no-data view shows and
                            // paging stops until page 1 is loaded again.
                            showNoData(true)
                        } else {
                            showNoData(false)
                        }
                    } else {
                        showNoData(false)
                    }
                }

                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    showNoData(false)
                }
            })
    }


    override fun initView() {

        // A missing extra leaves the field as the empty string it started with.
        intent.getStringExtra("categoryTwoId")?.let {
            categoryTwoId = it
        }

        intent.getStringExtra("RecommendTitle")?.let {
            recommendTitle = it
        }

        intent.getStringExtra("goodsId")?.let {
            goodsId = it
        }

        back.setOnClickListener {
            onBackPressed()
        }
        collectSeach.visibility = View.GONE
        collectTitle.text = recommendTitle

        // Two columns that fill vertically, with items of uneven height.
        homeCollectRV.layoutManager = (StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        bannerListAdapter = BrandAdapter(this, itemList)
        homeCollectRV.adapter = bannerListAdapter

        //收藏
        bannerListAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                // The login state is checked when the click happens, not when the list is built.
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(this@BrandRecommendActivity).create().show()
                } else {
                    // isCollect true means the item is already collected, so the click removes it.
                    if (isCollect) {
                        deleteCollectById(position, id)
                    } else {
                        insertCollect(position, id)
                    }
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(this@BrandRecommendActivity).create().show()
                } else {
                    GoodsSkuDialog(this@BrandRecommendActivity, supportFragmentManager)
                            .showGoodsSkuDialog(id)
                }
            }
        })

        bannerListAdapter.setOnItemClickListener(object : ItemClickListener<RecommendResult> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: RecommendResult?, position: Int) {
                // If mData is null, both arguments become the text "null".
                GoodsDataActivity2.startActivity(this@BrandRecommendActivity, mData?.id.toString(), mData?.categoryId.toString())
            }
        })

        mRefreshLayout.setOnRefreshListener {
            pageNo = 1
            // Scroll paging stays blocked until the refreshed first page comes back with items.
            isLoad = false
            loadData(true)
        }

        // Load the next page once the first visible item is near the end of the laid-out children
        girlFocusScroll.setOnVerticalScrollChangeListener(){ v, scrollY, oldScrollX, oldScrollY ->
            if (isLoad) {
                // This counts the child views the layout manager has laid out, not the adapter's
                // item count.
                val childCount = homeCollectRV.getLayoutManager()?.getChildCount()
                if (childCount != null && childCount > 1) {
                    val params = homeCollectRV?.getChildAt(0)?.layoutParams
                    val firstPosition = (params as RecyclerView.LayoutParams).viewAdapterPosition
                    var lastPosition = 0
                    // Example: 10 children and first adapter position 8 gives lastPosition 10,
                    // which is at least 10, so the next page loads. A first position below 6 never
                    // triggers a load.
                    if (firstPosition >= 6) {
                        lastPosition = firstPosition + 2
                        if (lastPosition >= childCount) {
                            // Cleared before the request so later scroll events cannot start a
                            // second load for the same page.
                            isLoad = false
                            pageNo++
                            loadData(false)
                        }
                    }
                }
            }
        }
    }

    //收藏
    fun insertCollect(position: Int, id: String) {
        // On success the returned string is stored as the item's collectId. The position is the
        // one captured at click time.
        BaseRequestApi.InsertCollect(this@BrandRecommendActivity, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                bannerListAdapter.getItem(position)?.let {
                    it.collectId = data
                }
                bannerListAdapter.notifyItemChanged(position)
            }
        })
    }

    //取消收藏
    fun deleteCollectById(position: Int, id: String) {
        // On success collectId is set to empty, and that row is redrawn.
        BaseRequestApi.DeleteCollect(this@BrandRecommendActivity, id, object : BaseRequestApi.DeleteCollectByIdCallBack {

            override fun callBack(data: String) {
                bannerListAdapter.getItem(position)?.let {
                    it.collectId = ""
                }
                bannerListAdapter.notifyItemChanged(position)
            }
        })
    }


    // Runs the first page load through upData.
    override fun initData() {
        upData()
    }

    companion object {
        /**
         * Callable from Java as a static method. The extra keys must match the ones initView
         * reads, and nothing starts if the context is null.
         */
        @JvmStatic
        fun startActivity(activity: Context?, categoryTwoId: String, title: String, goodsId: String) {
            val intent = Intent(activity, BrandRecommendActivity()::class.java)
            intent.putExtra("categoryTwoId", categoryTwoId)
            intent.putExtra("RecommendTitle", title)
            intent.putExtra("goodsId", goodsId)
            activity?.startActivity(intent)
        }
    }
}
