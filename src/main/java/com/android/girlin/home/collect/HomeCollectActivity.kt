/*
 * Lists the user's collected goods in a two-column staggered grid with pull-to-refresh and
 * scroll-triggered paging. initData loads page 1. loadData fetches the page for Flag.createUser
 * and pageNo on an IO thread, then on the main thread replaces the list for page 1 or appends to
 * it, and updates the empty view and isLoad through showNoData. pageNo and isLoad are shared by
 * the scroll listener, the refresh listener and that callback. onLikeClick adds or removes a
 * collect on the server and then rebinds just that card.
 */
package com.android.girlin.home.collect

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.CollectGoodBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.MainActivity
import com.android.girlin.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeCollectActivity : CommonBaseActivity(R.layout.activity_home_collect2) {
    /**
     * Created in initView, and every load and collect callback goes through it, so initView has to
     * have run before any response arrives.
     */
    lateinit var bannerListAdapter: CollectAdapter
    /**
     * Starts as the list handed to the adapter; a page-1 success swaps this field for the
     * response's own list before passing it to setDatas.
     */
    var itemList: MutableList<CollectGoodBean> = ArrayList()
    var pageNo = 1
    /**
     * Gates scroll-triggered paging. False stops further page loads while a page is in flight, and
     * after an empty or failed page until a page-1 load succeeds.
     */
    var isLoad = true

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener { v: View? -> finish() }
        findViewById<ImageView>(R.id.collectSeach).setOnClickListener { v: View? ->
            MainActivity.startActivity(this, 3)
            finish()
        }

        val rv_home: RecyclerView = findViewById(R.id.homeCollectRV)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_home.layoutManager = layoutManager
        bannerListAdapter = CollectAdapter(this, itemList)
        rv_home.adapter = bannerListAdapter
        // isSelect true removes the collect on the server, false adds one.
        bannerListAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isSelect: Boolean, id: String) {
                if (isSelect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                GoodsSkuDialog(this@HomeCollectActivity, supportFragmentManager).showGoodsSkuDialog(id)
            }
        })
        findViewById<TextView>(R.id.tvGoumai).setOnClickListener { v ->
            MainActivity.startActivity(this, 5)
            finish()
        }
        // Refresh blocks scroll paging until the response arrives, and it is the only load that
        // passes true as isShow to APIResponse.
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            pageNo = 1
            isLoad = false
            loadData(true)
        }
        // childCount counts attached card views, not items, so the test compares the first
        // attached view's adapter position with that count. With 6 views attached and the first at
        // position 5, 5 + 1 >= 6 requests the next page; fewer than two attached views never
        // trigger paging.
        findViewById<View>(R.id.homeCollectRV).setOnScrollChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int -> if (isLoad) {
            val integer = rv_home.layoutManager?.childCount
            if (integer != null) {
                if (integer > 1) {

                    val layoutParams1 = rv_home.getChildAt(0).layoutParams as RecyclerView.LayoutParams
                    val viewAdapterPosition = layoutParams1.viewAdapterPosition
                    // 滑动到最后一项时加载下一页
                    if (viewAdapterPosition + 1 >= integer) {
                        // Cleared before the request so further scroll events during the load
                        // cannot fire a second request.
                        isLoad = false
                        pageNo ++
                        loadData(false)
                    }
                }
            }
        } }
    }
    /**
     * On page 1 the empty view follows has, and paging resumes only if the page had goods. On
     * later pages an empty or failed result keeps the loaded cards, shows the empty view only when
     * itemList is empty, and stops paging until page 1 loads again.
     */
    fun showNoData(has: Boolean) {
        if (1 == pageNo) {
            if (has) {
                findViewById<ConstraintLayout>(R.id.noData).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.noData).visibility = View.VISIBLE
            }
            isLoad = has
        } else {
            if (has) {

                findViewById<ConstraintLayout>(R.id.noData).visibility = View.GONE
            } else {
                if (itemList.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.noData).visibility = View.VISIBLE
                }
                isLoad = has
            }
        }
    }
    fun hideRefresh() {
        if (findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout) != null) {
            if (findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing) {
                findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing = false
            }
        }
    }
    private fun upData() {
        pageNo = 1
        isLoad = true
        loadData(false)
    }
    private fun loadData(isShow:Boolean) {
        val mapOf = mapOf("userId" to Flag.createUser, "pageNo" to pageNo)

        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getCollectGoods(mapOf)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<MutableList<CollectGoodBean>>(this@HomeCollectActivity,isShow) {
                override fun success(data: MutableList<CollectGoodBean>?) {
                    hideRefresh()
                    if (data != null) {
                        if (data.size > 0){
                            showNoData(true)

                            // Page 1 replaces the whole list; later pages are appended through
                            // addDatas and reopen paging.
                            if (1 == pageNo) {

                                itemList.clear()
                                itemList = data
                                bannerListAdapter.setDatas(itemList)
                                pageNo = 1
                                isLoad = true
                            } else {
                                bannerListAdapter.addDatas(data)
                                isLoad = true

                            }
                        }else{
                            // An empty first page also clears any cards still shown from an
                            // earlier load.
                            if (1 == pageNo) {
                                itemList.clear()
                                bannerListAdapter.setDatas(itemList)
                            }
                            showNoData(false)
                        }
                    } else {
                        showNoData(false)
                    }


                }
                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    // A failed later page stops paging and leaves pageNo at the failed number
                    // until refresh or upData resets it.
                    showNoData(false)
                }
            })
    }
    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // The item is looked up by position when the server replies, and the returned
                // string becomes its collectId before that card is rebound.
                val item = bannerListAdapter.getItem(position)
                item?.collectId = data
                bannerListAdapter.notifyItemChanged(position)
            }
        })
    }

    fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val item = bannerListAdapter.getItem(position)
                // Clearing collectId and rebinding updates only this card; the item stays in the
                // list.
                item?.collectId = ""
                bannerListAdapter.notifyItemChanged(position)
            }
        })
    }
    override fun initData() {
        upData()
    }
}
