/*
 * Keyword goods search shown in a two-column staggered grid. startSearch reads and trims the input
 * into keyword and restarts at page 1; load-more raises pageNo and reuses the stored keyword.
 * search appends each page to HomeBannerListAdapterEditor, or ends paging when a page comes back
 * empty. Like and add-to-cart taps require Flag.ISLOGIN and otherwise show the login prompt.
 * Collect requests update the item's collectId in place, and a SEARCH_TITLE extra fills the box
 * and searches immediately.
 */
package com.android.girlin.home.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.HomeBannerDataBean
import com.android.baselibrary.bean.request.RequestGoodsListBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.home.bannerdata.HomeBannerListAdapterEditor
import com.android.girlin.home.view.EmptyToLoginDialog
import com.example.library.BaseAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 商品搜索：按关键字查询商品列表，可带 SEARCH_TITLE 直接搜索
 */
class HomeSearchActivity : CommonBaseActivity(R.layout.activity_home_search) {
    private lateinit var searchAdapter: HomeBannerListAdapterEditor
    /**
     * Kept apart from the text field, so later pages query the same term even if the field has
     * been edited since.
     */
    private var keyword = ""
    /**
     * 1-based page of the last request: startSearch resets it, load-more raises it, and a failed
     * later page lowers it again.
     */
    private var pageNo = 1

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.homeSearchBar))
        setBarTextModal(this, true)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val searchRv = findViewById<RecyclerView>(R.id.homeSearchRv)
        searchRv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        searchAdapter = HomeBannerListAdapterEditor(this, ArrayList())
        searchRv.adapter = searchAdapter
        searchAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(this@HomeSearchActivity).create().show()
                    return
                }
                // isCollect comes from the adapter: true removes the collection, false adds one.
                if (isCollect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                if (Flag.ISLOGIN) {
                    GoodsSkuDialog(this@HomeSearchActivity, supportFragmentManager).showGoodsSkuDialog(id)
                } else {
                    EmptyToLoginDialog.Builder(this@HomeSearchActivity).create().show()
                }
            }
        })
        // 上拉加载下一页
        searchAdapter.setOnLoadMoreListener(object : BaseAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Incremented before the request, so search sends the next page number.
                pageNo++
                search()
            }
        })
        findViewById<EditText>(R.id.etHomeSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) startSearch()
            // Consumes only the search action; other IME actions keep their default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<TextView>(R.id.homeSearchBt).setOnClickListener { startSearch() }
    }

    override fun initData() {
        // 热词进入时直接搜索
        intent.getStringExtra("SEARCH_TITLE")?.let {
            findViewById<EditText>(R.id.etHomeSearch).setText(it)
            startSearch()
        }
    }

    private fun startSearch() {
        keyword = findViewById<EditText>(R.id.etHomeSearch).text.toString().trim()
        // An empty or all-space input shows a toast and keeps the current list and page.
        if (keyword.isEmpty()) {
            "请输入搜索内容".shortToast(this)
            return
        }
        pageNo = 1
        search()
    }

    private fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // Stores the id returned by the server on the item at the tapped position and
                // redraws only that item.
                searchAdapter.datas[position].collectId = data
                searchAdapter.notifyItemChanged(position)
            }
        })
    }

    private fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // Clears collectId on the item at the tapped position and redraws only that item.
                searchAdapter.datas[position].collectId = ""
                searchAdapter.notifyItemChanged(position)
            }
        })
    }

    private fun search() {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
            .goodsList(RequestGoodsListBean(pageNo, name = keyword))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<HomeBannerDataBean>(this, pageNo == 1) {
                override fun success(data: HomeBannerDataBean?) {
                    val results = data?.results
                    // A first page replaces the list and decides the empty state: with no results,
                    // the list stays empty and noData shows.
                    if (pageNo == 1) {
                        searchAdapter.datas.clear()
                        searchAdapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.noData).visibility =
                            if (results.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                    // An empty page ends load-more; otherwise the page is appended and loading can
                    // continue. Example: a second page with zero results calls loadingEnd and
                    // keeps page 1's items.
                    if (results.isNullOrEmpty()) {
                        searchAdapter.loadingEnd()
                    } else {
                        searchAdapter.addDatas(results)
                        searchAdapter.loadingComplete()
                    }
                }

                override fun failure(errorMsg: String?) {
                    errorMsg?.shortToast(this@HomeSearchActivity)
                    // A failed later page steps pageNo back, so the next load-more asks for the
                    // same page again; a failed first page keeps pageNo at 1.
                    if (pageNo > 1) {
                        pageNo--
                        searchAdapter.loadingComplete()
                    }
                }
            })
    }
}
