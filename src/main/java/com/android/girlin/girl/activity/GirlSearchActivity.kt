/*
 * Builds a note search screen. Three keyword lists are loaded from a hot-word service, and tapping
 * any keyword copies it into the search box. The search button rejects empty input, then fires two
 * independent requests: one records the query under the current user id, the other fetches
 * matching notes into a two-column staggered grid. The grid is shown only when a non-empty result
 * arrives and is hidden on empty or failed searches. Tapping a note opens its detail screen, and
 * the like button asks for login first, then flips the item's like state only after the server
 * callback fires.
 */
package com.android.girlin.girl.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.NotesByConditionBean
import com.android.baselibrary.bean.NotesResult
import com.android.baselibrary.bean.SelectHotBean
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.adapter.GirlSearchAdapter
import com.android.girlin.girl.adapter.GirlShowLiveListAdapter
import com.android.girlin.girl.listener.ZanItemClickListener
import com.android.girlin.home.bean.HomeMainBean
import com.android.girlin.home.view.EmptyToLoginDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The activity itself is the click handler for all three keyword adapters; see onItemClick at the
 * end.
 */
class GirlSearchActivity : CommonBaseActivity(R.layout.activity_girl_search), ItemClickListener<String> {
    lateinit var girlSearchLogAdapter: GirlSearchAdapter
    lateinit var girlSearchLikeAdapter: GirlSearchAdapter
    lateinit var girlSearchExploreAdapter: GirlSearchAdapter
    lateinit var likeListAdapter: GirlShowLiveListAdapter
    /**
     * These three lists are handed to the keyword adapters once, and requestData clears and
     * refills the same instances rather than replacing them.
     */
    val likeList: MutableList<String> = mutableListOf()
    val logList: MutableList<String> = mutableListOf()
    val exploreList: MutableList<String> = mutableListOf()

    /**
     * Unlike the keyword lists this is a var: searchRequest swaps in the response's list and
     * passes the new reference back to the adapter.
     */
    var likeItemList: MutableList<NotesResult> = mutableListOf()

    /**
     * The adapters are lateinit, so these init calls must have run before any requestData or
     * searchRequest callback writes to them.
     */
    override fun initView() {
        setBarTextModal(this, false)
        val girlSearchBar = findViewById<LinearLayout>(R.id.girlSearchBar)
        initHeader(girlSearchBar)
        initOnClick()
        initSearchLikeRv()
        initSearchLogRv()
        initSearchExploreRv()
        initShoeLiveRV()
    }

    private fun initSearchExploreRv() {
        // Two columns for the explore keywords, four for the search log, and a horizontal row for
        // the like list.
        findViewById<RecyclerView>(R.id.girlExploreRv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        girlSearchExploreAdapter = GirlSearchAdapter(this, exploreList, R.layout.girl_search_tv_item)
        findViewById<RecyclerView>(R.id.girlExploreRv).adapter = girlSearchExploreAdapter
        girlSearchExploreAdapter.setOnItemClickListener(this)
    }

    private fun initSearchLogRv() {
        findViewById<RecyclerView>(R.id.girlSearchLogRv).layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        girlSearchLogAdapter = GirlSearchAdapter(this, logList, R.layout.girl_search_item)
        findViewById<RecyclerView>(R.id.girlSearchLogRv).adapter = girlSearchLogAdapter
        girlSearchLogAdapter.setOnItemClickListener(this)
    }

    private fun initSearchLikeRv() {
        findViewById<RecyclerView>(R.id.girlSearchLikeRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        girlSearchLikeAdapter = GirlSearchAdapter(this, likeList, R.layout.girl_search_item)
        findViewById<RecyclerView>(R.id.girlSearchLikeRv).adapter = girlSearchLikeAdapter
        girlSearchLikeAdapter.setOnItemClickListener(this)
    }

    private fun initOnClick() {
        findViewById<ImageView>(R.id.searchGirlCamera).setOnClickListener {
        }
        findViewById<ImageView>(R.id.searchSeach).setOnClickListener {
            val searchStr: String = (findViewById<EditText>(R.id.etGirlSearch)).text.toString()
            // TextUtils.isEmpty only rejects a zero-length string, so input of only spaces still
            // goes on to both requests.
            if (TextUtils.isEmpty(searchStr)) {
                shortToast("请输入内容", this@GirlSearchActivity)
                return@setOnClickListener
            }
            // The save and the search run as separate async calls. Neither waits for the other,
            // and a failed save does not stop the search.
            saveSearch(searchStr)
            searchRequest(searchStr)
        }
    }

    private fun saveSearch(name: String) {
        // Records the query with state false and the current user id. Both callbacks are empty, so
        // the result and any error are dropped silently.
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
                .saveHot(
                        mapOf("state" to false,
                                "content" to name,
                                "createUser" to Flag.USER_ID
                        )
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<HomeMainBean>(this) {
                    override fun success(data: HomeMainBean?) {

                    }

                    override fun failure(errorMsg: String?) {

                    }
                })
    }

    /**
     * The three requests run concurrently and may complete in any order. Each response writes only
     * to the list chosen by its type.
     */
    override fun initData() {
        requestData(4)
        requestData(2)
        requestData(3)
    }

    /**
     * Asks the hot-word service for one category. A null or empty response leaves that list as it
     * was, and a type other than 2, 3 or 4 matches no branch and is ignored.
     */
    private fun requestData(type: Int) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .selectHot(
                        mapOf("type" to type)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<List<SelectHotBean>>(this) {
                    override fun success(dataBean: List<SelectHotBean>?) {
                        dataBean?.let {
                            if (dataBean.size > 0) {
                                when (type) {
                                    // Type 2 fills the four-column girlSearchLogRv.
                                    2 -> {
                                        //轰动搜索
                                        logList.clear()
                                        for (item in dataBean) {
                                            logList.add(item.content)
                                            girlSearchLogAdapter.datas = logList
                                        }
                                    }
                                    // Type 3 fills the horizontal girlSearchLikeRv.
                                    3 -> {
                                        //猜你喜欢
                                        likeList.clear()
                                        for (item in dataBean) {
                                            likeList.add(item.content)
                                            girlSearchLikeAdapter.datas = likeList
                                        }
                                    }
                                    // Type 4 fills the two-column girlExploreRv.
                                    4 -> {
                                        //热门搜索任务
                                        exploreList.clear()
                                        for (item in dataBean) {
                                            exploreList.add(item.content)
                                            girlSearchExploreAdapter.datas = exploreList
                                        }
                                    }

                                }
                            }

                        }
                    }

                    override fun failure(errorMsg: String?) {

                    }
                })
    }

    /**
     * Sets up the result grid that searchRequest fills, with its like and open handlers.
     */
    private fun initShoeLiveRV() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps the staggered manager from shifting items between columns to
        // close gaps, so a cell redrawn after a like stays in place.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        findViewById<RecyclerView>(R.id.girlSearchRv).layoutManager = layoutManager
        likeListAdapter = GirlShowLiveListAdapter(this, likeItemList, "show")
        findViewById<RecyclerView>(R.id.girlSearchRv).adapter = likeListAdapter
        likeListAdapter.setZanListener(object : ZanItemClickListener<NotesResult> {
            override fun onItemClick(mData: NotesResult, index: Int) {
                if (Flag.ISLOGIN) {
                    // Sends the current state, 1 if already liked and 0 if not, and the state is
                    // flipped only in the callback. For example, zan true with 10 likes sends 1,
                    // and the callback then sets zan false and the count to 9.
                    BaseRequestApi.updatePraise(this@GirlSearchActivity, mData.id, if (mData.zan) {
                        1
                    } else {
                        0
                    }, object : BaseRequestApi.UpdateFollowCallBack {
                        override fun callBack() {
                            mData.zan = !mData.zan
                            // The copy and pre-increment together change the stored count by
                            // exactly one in either direction.
                            var numberOfLikes = mData.numberOfLikes
                            if (mData.zan)
                                mData.numberOfLikes = ++numberOfLikes
                            else
                                mData.numberOfLikes = --numberOfLikes
                            // Redraws only the tapped cell, using the index the adapter passed in.
                            likeListAdapter.notifyItemChanged(index)
                        }
                    })
                } else {
                    //打开登录
                    EmptyToLoginDialog.Builder(this@GirlSearchActivity).create().show()
                }
            }
        })
        likeListAdapter.setOnItemClickListener(object : ItemClickListener<NotesResult> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: NotesResult?, position: Int) {
                //启动笔记详情页
                val intent = Intent(this@GirlSearchActivity, GirlNotesDataActivity::class.java)
                //传笔记ID
                intent.putExtra("NoteId", mData?.id)
                //传用户ID
                intent.putExtra("UserId", mData?.createUser)
                startActivity(intent)
            }

        })

    }

    private fun searchRequest(searchStr: String) {
        APIClient.instance.instanceRetrofit(BaseApi::class.java)
                .getNotesByCondition(
                        mapOf("userId" to Flag.USER_ID,
                                "title" to searchStr)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<NotesByConditionBean>(this) {
                    override fun success(data: NotesByConditionBean?) {
                        if (data != null) {
                            val list = data.results
                            // Only a non-null, non-empty result list makes the grid visible.
                            if (list != null && !list.isEmpty() && list.size > 0) {
                                //设置为显示
                                findViewById<RecyclerView>(R.id.girlSearchRv).visibility = View.VISIBLE
                                // The old list is cleared before the field is pointed at the
                                // response's list. From then on, like toggles change the objects
                                // in the new list.
                                likeItemList.clear()
                                likeItemList = list!!
                                likeListAdapter.datas = likeItemList
                            } else {
                                //未找到相关笔记
                                findViewById<RecyclerView>(R.id.girlSearchRv).visibility = View.GONE
                                shortToast("未搜索到相关笔记", this@GirlSearchActivity)
                            }
                        } else {
                            //未找到相关笔记
                            findViewById<RecyclerView>(R.id.girlSearchRv).visibility = View.GONE
                            shortToast("未搜索到相关笔记", this@GirlSearchActivity)
                        }
                    }

                    // A failed search also hides the grid, and a toast appears only when the error
                    // message is non-null.
                    override fun failure(errorMsg: String?) {
                        findViewById<RecyclerView>(R.id.girlSearchRv).visibility = View.GONE
                        errorMsg?.let { shortToast(it, this@GirlSearchActivity) }
                    }

                })
    }


    /**
     * Tapping a keyword from any of the three lists only fills the search box. The search itself
     * runs only when the search icon is tapped.
     */
    override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: String?, position: Int) {
        findViewById<EditText>(R.id.etGirlSearch).setText(mData)
    }

}
