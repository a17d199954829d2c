/*
 * Lists either the users someone follows or their fans, chosen by whether the "title" extra
 * contains "关注" or "粉丝", with pull-to-refresh, paging on scroll and a follow toggle on each row.
 * initView reads the extras and wires the listeners, and initData starts the first load through
 * request(). Both request methods send createUser, followUserId and pageNo and hand the response
 * to upData, which replaces the list on page 1 and appends on later pages. pageNo, isLoad (more
 * pages may exist) and isPageLoading (a page request is in flight) are shared by the scroll
 * listener, the responses and stopIsLoad.
 */
package com.android.girlin.girl.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.baselibrary.bean.BloggerFocusFansBeans
import com.android.baselibrary.bean.BloggerResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.setBarTextModal
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.adapter.GirlBloggerFocusFansAdapter
import com.android.girlin.home.view.EmptyToLoginDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GirlBloggerFocusFansActivity : CommonBaseActivity(R.layout.avtivity_girl_bloggerfocusfans_layout) {
    /**
     * The title picks the endpoint; if it is null or matches neither word, no request is sent.
     */
    private var mTitle: String? = null
    /**
     * This falls back to 0 when the "User" extra is missing.
     */
    private var mUserID: Long = 0
    private var fansItemList: MutableList<BloggerResult> = ArrayList()
    private lateinit var fansAdapter: GirlBloggerFocusFansAdapter

    /**
     * The page number starts at 1, and request() resets it to 1.
     */
    var pageNo = 1
    /**
     * This turns false after a failure, a null page or an empty page, and scroll paging then stops
     * until request() sets it back to true.
     */
    var isLoad: Boolean = true
    /**
     * This blocks a second page request while one is still pending.
     */
    private var isPageLoading: Boolean = false


    override fun initView() {
        setBarTextModal(this, false)
        mTitle = intent.getStringExtra("title")
        mUserID = intent.getLongExtra("User", 0)
        val msgId=intent.getLongExtra("MsgId", 0)
        // A positive MsgId marks that message as read, with type 0 and no callback.
        if(msgId>0){
            var params = mapOf("userId" to Flag.USER_ID, "type" to 0, "messageId" to msgId)
            BaseRequestApi.readMsg(this, params, null)
        }

        findViewById<TextView>(R.id.girlBloggerTitle).text = mTitle

        initRv()
        findViewById<ImageView>(R.id.girlBloggerIvBack).setOnClickListener {
            onBackPressed()
        }


        // A pull-to-refresh reloads from page 1 through request().
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            request()
        }

        findViewById<RecyclerView>(R.id.girlBloggerFocusRv).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(isLoad && !isPageLoading){
                    var manager: RecyclerView.LayoutManager? = findViewById<RecyclerView>(R.id.girlBloggerFocusRv).layoutManager
                    val childCount: Int? = manager?.childCount
                    if (childCount != null) {
                        // Zero or one attached child never triggers paging.
                        if(childCount>1){
                            // Compares the adapter position of the first attached child plus 3
                            // plus the number of attached children with the item count. When it
                            // reaches the item count, pageNo is bumped and the next page is
                            // requested; no further page is requested until that one completes.
                            val layoutParams: RecyclerView.LayoutParams = findViewById<RecyclerView>(R.id.girlBloggerFocusRv).getChildAt(0).layoutParams as RecyclerView.LayoutParams
                            val position: Int = layoutParams.viewAdapterPosition + 3
                            val itemCount: Int = manager?.itemCount ?: 0
                            // For example, if the first attached child is at position 7, then
                            // position is 10. With 10 attached children and 20 items, 10 + 10 >=
                            // 20, so page 2 or later is fetched.
                            if(position + childCount >= itemCount){
                                isPageLoading = true
                                // pageNo is raised before the request. If the request fails,
                                // pageNo stays raised until request() resets it.
                                pageNo++
                                if(mTitle?.contains("关注") == true){
                                    requestFollow()
                                }else if(mTitle?.contains("粉丝") == true ){
                                    requestFans()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.girlBloggerFocusRv).layoutManager = LinearLayoutManager(this)
        fansAdapter = GirlBloggerFocusFansAdapter(this, fansItemList)
        findViewById<RecyclerView>(R.id.girlBloggerFocusRv).adapter = fansAdapter
        fansAdapter.setOnFollowIconClick(object : GirlBloggerFocusFansAdapter.OnFollowIconClick {
            // The id to toggle comes from followUserId on the follow list and from createUser on
            // the fans list. The call passes 1 if the row is currently followed and 0 if not. Only
            // after the server call succeeds is the flag flipped and that one row redrawn.
            override fun onFollowCallBack(mData: BloggerResult, position: Int) {
                if (Flag.ISLOGIN) {
                    // This stays empty when the title contains neither word.
                    var followUserId = ""
                    if (mTitle?.contains("关注") == true) {
                        followUserId = mData.followUserId.toString()
                    } else if (mTitle?.contains("粉丝") == true) {
                        followUserId = mData.createUser.toString()
                    }
                    BaseRequestApi.updateFollow(
                        this@GirlBloggerFocusFansActivity,
                        followUserId,
                        Flag.USER_ID,
                        if (mData.follow) 1 else 0,
                        object : BaseRequestApi.UpdateFollowCallBack {
                            override fun callBack() {
                                mData.follow = !mData.follow
                                fansAdapter.notifyItemChanged(position)
                            }
                        })
                } else {
                    // A guest gets the login dialog and no request is sent.
                    EmptyToLoginDialog.Builder(this@GirlBloggerFocusFansActivity).create().show()
                }

            }

        })
    }

    override fun initData() {
        request()
    }

    /**
     * request() resets the paging state before it loads, so a refresh starts again from page 1.
     */
    private fun request(){
        pageNo = 1
        isLoad = true
        if (mTitle?.contains("关注") == true) {
            requestFollow()
        } else if (mTitle?.contains("粉丝") == true) {
            requestFans()
        }
    }

    /**
     * Clears both paging flags and stops the refresh spinner; called at the end of the data and on
     * failures.
     */
    internal fun stopIsLoad() {
        isLoad = false
        isPageLoading = false
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
    }

    //关注的人
    private fun requestFollow() {
        var params = mapOf<String, Any>(
                "createUser" to Flag.USER_ID,
                "followUserId" to mUserID,
                "pageNo" to pageNo
        )
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch views.
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java).getFollowInfoByUserId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<BloggerFocusFansBeans>(this) {
                    override fun success(data: BloggerFocusFansBeans?) {
                        // A null body is treated as the end of the data: paging stops and a toast
                        // is shown.
                        if (data != null) {
                            upData(data)
                        }else{
                            stopIsLoad()
                            shortToast("没有更多数据了",this@GirlBloggerFocusFansActivity)
                        }

                    }

                    override fun failure(errorMsg: String?) {
                        if (errorMsg != null) {
                            shortToast(errorMsg, this@GirlBloggerFocusFansActivity)
                        }
                        stopIsLoad()
                    }

                })

    }

    /**
     * upData clears isPageLoading first, so scrolling can request the next page again. An empty
     * result ends paging through stopIsLoad, and the spinner stops in every case.
     */
    internal fun upData(data: BloggerFocusFansBeans) {
        isPageLoading = false
        val resultsData = data.results
        if (resultsData.isNotEmpty()&&resultsData.size > 0) {
            if (1 == pageNo) {
                fansItemList.clear()
                // After this the field refers to the response list, which setDatas then hands to
                // the adapter.
                fansItemList = resultsData
                fansAdapter.setDatas(fansItemList)
            } else {
                // Later pages go to the adapter's own list; fansItemList is not extended here.
                fansAdapter.addDatas(resultsData)
            }
        }else{
            stopIsLoad()
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
    }

    //粉丝
    private fun requestFans() {
        var params = mapOf<String, Any>(
                "createUser" to Flag.USER_ID,
                "followUserId" to mUserID,
                "pageNo" to pageNo
        )
        // This uses the same parameters and response handling as requestFollow, but a different
        // endpoint.
        APIClient.getInstance().instanceRetrofit(AppAPI::class.java).getFansInfoByUserId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<BloggerFocusFansBeans>(this) {
                    override fun success(data: BloggerFocusFansBeans?) {
                        if (data != null) {
                            upData(data)
                        }else{
                            stopIsLoad()
                            shortToast("没有更多数据了",this@GirlBloggerFocusFansActivity)
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        stopIsLoad()
                        if (errorMsg != null) {
                            shortToast(errorMsg, this@GirlBloggerFocusFansActivity)
                        }
                    }

                })

    }

}
