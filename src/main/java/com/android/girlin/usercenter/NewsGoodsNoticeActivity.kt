/*
 * Shows a two-column staggered grid of new goods, fetched page by page from getNewGoods, with
 * pull-to-refresh and paging on scroll. initData loads page 1 through upData. The refresh listener
 * resets to page 1, and the scroll listener advances pageNo; both then call loadData, which reads
 * pageNo when it builds the request. The three fields pageNo, isLoad and isRequesting are shared:
 * isLoad stops paging after an empty or failed page, and isRequesting blocks scroll-triggered
 * requests until the current one answers. Like and add actions from the adapter go to collect
 * requests or a SKU dialog, and collect results are written back into the item's collectId.
 */
package com.android.girlin.usercenter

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
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.goods.adapter.BrandAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_home_collect.*

/**
 * 新品预告
 */
class NewsGoodsNoticeActivity : CommonBaseActivity(R.layout.activity_home_collect) {

    // Gets page 1 through setDatas and later pages through addDatas.
    lateinit var bannerListAdapter: BrandAdapter
    var itemList = mutableListOf<RecommendResult>()
    var pageNo = 1
    // When false, the scroll listener requests no more pages. showNoData sets it from each load's
    // result, and refresh or upData resets it to true.
    private var isLoad = true
    // True while a page request is outstanding, so scrolling does not start another one.
    private var isRequesting = false

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, NewsGoodsNoticeActivity()::class.java)
            // With a null context the safe call does nothing.
            activity?.startActivity(intent)
        }
    }

    fun hideRefresh() {
        // Only clears the spinner when it is showing, so calling this after a load that was not a
        // pull-to-refresh has no effect.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing){
            mRefreshLayout?.isRefreshing = false
        }
    }

    // On page 1 the empty view always stays hidden and only isLoad follows the result. On later
    // pages an empty result shows noData and stops paging. Example: pageNo 3 returns nothing, so
    // noData becomes visible, isLoad becomes false, and scrolling no longer requests page 4.
    internal fun showNoData(has : Boolean) {
        if (1 == pageNo){
            noData.visibility = View.GONE
            isLoad = has
        }else{
            if (has){
                noData.visibility = View.GONE
            }else {
                noData.visibility = View.VISIBLE
                isLoad = has
            }
        }

    }

    // Initial load. It does the same reset as pull-to-refresh but passes false as isShow.
    private fun upData() {
        pageNo = 1
        isLoad = true
        loadData(false)

    }

    private fun loadData(isShow: Boolean) {
        // Set before subscribing and cleared in both callbacks, so the scroll listener cannot
        // start a second request until this one answers.
        isRequesting = true
        APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
            .getNewGoods(mapOf( "userId" to Flag.USER_ID,"pageNo" to pageNo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<RecommendGoodsBean>(this, isShow) {
                override fun success(data: RecommendGoodsBean?) {
                    hideRefresh()
                    isRequesting = false
                    // A null or empty result counts as the end of the data.
                    if (data != null && data.results != null && data.results!!.size > 0) {
                        showNoData(true)
                        // Page 1 replaces the adapter contents, so a refresh discards earlier
                        // pages. Any other page is appended.
                        if (1 == pageNo) {
                            itemList.clear()
                            itemList =  data.results!!
                            bannerListAdapter.setDatas(data.results!!)
                        } else {
                            bannerListAdapter.addDatas(data.results!!)
                        }
                    }else{
                        showNoData(false)
                    }
                }

                // A failure is handled like an empty page: paging stops until a refresh resets
                // isLoad.
                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    isRequesting = false
                    showNoData(false)
                }
            })
    }


    override fun initView() {
        back.setOnClickListener { onBackPressed() }
        collectSeach.visibility = View.GONE
        collectTitle.text = "新品预告"

        // The default 0 means no message id was passed, so nothing is marked as read.
        val  msgId = intent.getLongExtra("MsgId", 0)
        if (msgId > 0) {
            BaseRequestApi.readMsg(this, mapOf("userId" to Flag.USER_ID, "type" to 0,"messageId" to msgId), null)
        }

        homeCollectRV.layoutManager =StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRefreshLayout.setOnRefreshListener {
            pageNo = 1
            isLoad = true
            loadData(true)
        }

        bannerListAdapter = BrandAdapter(this, itemList)
        homeCollectRV.adapter = bannerListAdapter


        bannerListAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(position: Int, isCollect: Boolean, id: String) {

                // isCollect true means the item is already collected, so the click removes it.
                // Otherwise the click adds it.
                if (isCollect) {
                    deleteCollectById(position, id)
                } else {
                    insertCollect(position, id)
                }
            }

            override fun onAddGoods(position: Int, id: String) {
                GoodsSkuDialog(this@NewsGoodsNoticeActivity,supportFragmentManager).showGoodsSkuDialog(id)
            }
        })

        bannerListAdapter.setOnItemClickListener(object : ItemClickListener<RecommendResult>{
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: RecommendResult?,
                position: Int
            ) {
                // A null mData gives the string "null" for both ids, because toString is called on
                // nullable values.
                GoodsDataActivity2.startActivity(this@NewsGoodsNoticeActivity,mData?.id.toString(),mData?.categoryId.toString())
            }

        })

        girlFocusScroll.setOnVerticalScrollChangeListener { scrollView, l, t, oldl ->
            if (isLoad && !isRequesting){
                val recyclerViewChildCount = homeCollectRV.layoutManager?.childCount
                if(recyclerViewChildCount != null && recyclerViewChildCount > 1){
                    val childAt = homeCollectRV.getChildAt(0)
                    val layoutParams  = childAt.layoutParams
                    val layoutParams1 = layoutParams as RecyclerView.LayoutParams
                    val adapterPosition = layoutParams1.viewAdapterPosition
                    // Load the next page when nearing the end of the list
                    if(adapterPosition + 4 >= recyclerViewChildCount){
                        // Incremented before loadData because the request reads pageNo.
                        pageNo ++
                        loadData(false)
                    }
                }
            }
        }

    }



    // 收藏
    fun insertCollect(position: Int, id: String) {
        BaseRequestApi.InsertCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                // Uses the position captured at click time. The returned data becomes the item's
                // collectId.
                val item = bannerListAdapter.getItem(position)
                item?.collectId = data
                bannerListAdapter.notifyItemChanged(position)
            }
        })

    }

    // 取消收藏
    fun deleteCollectById(position: Int, id: String) {
        BaseRequestApi.DeleteCollect(this, id, object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
                val item = bannerListAdapter.getItem(position)
                // collectId is reset to an empty string, not null, before the row is redrawn.
                item?.collectId = ""
                bannerListAdapter.notifyItemChanged(position)
            }
        })
    }



    override fun initData() {
        upData()

    }

}
