/*
 * Shows a paged, two-column list of buyer notes for one product, found by the goodsId intent
 * extra. initView builds the list and wires up pull-to-refresh and scroll paging, and initData
 * then loads page 1. Every request goes through loadData, whose result replaces the list when
 * pageNo is 1 and appends to it otherwise. pageNo, isLoad and isPaging are shared by the scroll
 * listener, the refresh handler and the response callbacks. isLoad says whether more pages may be
 * requested, and isPaging blocks a second page request until the current one answers.
 */
package com.android.girlin.home.goods

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.bean.NotesByConditionBean
import com.android.baselibrary.bean.NotesResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseActivity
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

/**
*买家秀Activity
* */
class BuyersShowActivity  : CommonBaseActivity(R.layout.activity_buyers_show_layout) {

    /**
     * Stays empty when the goodsId extra is missing, and is sent as the goodId request parameter.
     */
    private var goodsId = ""
    //当前页码
    internal var pageNo = 1
    private var mType = "show"
    /**
     * Cleared by showNoData when a page comes back empty or fails, and set back to true only by
     * refresh and upData, so scrolling requests no more pages until then.
     */
    private var isLoad = true
    //下一页请求是否仍在进行中
    private var isPaging = false
    //喜欢列表的Adapter
   internal lateinit var likeListAdapter: GirlShowLiveListAdapter

    lateinit var userCenterAppBar: LinearLayout
    //标题
    lateinit var tv_title_center: TextView
    //喜欢列表的实体类
    internal var likeItemList:MutableList<NotesResult> = arrayListOf()

    companion object{

        @JvmStatic
        fun startActivity(activity: Context?, goodsId: String) {
            val intent = Intent(activity, BuyersShowActivity().javaClass)
            intent.putExtra("goodsId", goodsId)
            activity?.startActivity(intent)
        }
    }

    override fun initView() {
        intent.getStringExtra("goodsId")?.let { goodsId = it }

        userCenterAppBar = findViewById(R.id.userCenterAppBar)
        tv_title_center = findViewById(R.id.tv_title_center)
        tv_title_center.text = "买家秀"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this@BuyersShowActivity.onBackPressed()
        }

        initShoeLiveRV()

        // Pull-to-refresh restarts from page 1 and re-enables paging, and its response then
        // replaces the whole list.
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
           pageNo = 1
            isLoad = true
            loadData(this,true)
        }

        // Runs on every vertical scroll change, so isPaging is what stops a burst of events from
        // sending several page requests.
        findViewById<ConsecutiveScrollerLayout>(R.id.girlFocusScroll).setOnVerticalScrollChangeListener { _, _, _, _ ->
            //列表可以加载的时候
            if (isLoad) {
                //获取当前页面展示的item的个数
                val recyclerView = findViewById<RecyclerView>(R.id.focusRv)
                val childCount = recyclerView.layoutManager?.childCount
                //如果屏幕展示有2条以上，才获取view对象
                if (childCount != null && childCount > 1) {
                    //得到RecyclerView中的第一个view对象
                    val lastVisiableView: View = recyclerView.getChildAt(0)
                    val layoutParamsSize: RecyclerView.LayoutParams = lastVisiableView.layoutParams as RecyclerView.LayoutParams
                    //获取该view对象的条目索引
                    val position: Int = layoutParamsSize.viewAdapterPosition
                    //判断是否需要加载下一页
                    if (!isPaging && position + 3 >= childCount + 0) {
                        isPaging = true
                        pageNo++
                        loadData(this,false)
                    }
                }
            }
        }
    }

    /**
     * 停止刷新
     */
    fun hideRefresh() {
        // Stops the spinner only if it is running, so calls after a load that was not a refresh do
        // nothing.
        if (findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout) != null && findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing()) {
            findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setRefreshing(false)
        }
    }


    override fun initData() {
        upData()
    }

    /**
     * -------------------下面是商品喜欢列表处理---------------------------
     */
    /**
     * 初始化商品喜欢列表
     * */
    private fun initShoeLiveRV() {
        val lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Keeps the layout manager from moving items around to close gaps between the two columns.
        lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        findViewById<RecyclerView>(R.id.focusRv).setLayoutManager(lm)
        likeListAdapter = GirlShowLiveListAdapter(this, likeItemList,mType)
        findViewById<RecyclerView>(R.id.focusRv).setAdapter(likeListAdapter)
        likeListAdapter.setZanListener(object : ZanItemClickListener<NotesResult>{
            override fun onItemClick(mData: NotesResult, index: Int) {

                // Logged-out users get the login dialog, and no request is sent.
                if(!Flag.ISLOGIN){
                    EmptyToLoginDialog.Builder(this@BuyersShowActivity)
                        .create().show()
                }else{
                    // Sends 1 when the note is currently liked and 0 when it is not, and changes
                    // the local state only once the callback runs.
                    BaseRequestApi.updatePraise(this@BuyersShowActivity, mData.id,if (mData.zan) 1 else 0,object : BaseRequestApi.UpdateFollowCallBack{
                        override fun callBack() {
                            // Flips the like and moves the count with it, so zan false with 5
                            // likes becomes zan true with 6, and then redraws only that row.
                            mData.zan = !mData.zan
                            if (mData.zan) {
                                mData.numberOfLikes +=1
                            } else {
                                mData.numberOfLikes -=1
                            }
                            likeListAdapter.notifyItemChanged(index)
                        }
                    })
                }
            }
        })
        /**
         * item点击事件
         * */
        likeListAdapter.setOnItemClickListener(object : ItemClickListener<NotesResult> {
            override fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: NotesResult?, position: Int) {
                // Opens the note detail screen with the note id and its creator's id, and both
                // extras are null when mData is null.
                val intent = Intent(this@BuyersShowActivity, GirlNotesDataActivity::class.java)
                intent.putExtra("NoteId",mData?.id)
                intent.putExtra("UserId",mData?.createUser)
                startActivity(intent)
            }
        })

    }

    /**
     * On page 1 it always hides the no-data text and only records whether more pages may follow,
     * so an empty first page shows no message. On later pages an empty result shows the text and
     * stops paging, while a non-empty one hides the text and leaves isLoad unchanged.
     */
    internal fun showNoData(has:Boolean){
       if (1 == pageNo){
           findViewById<TextView>(R.id.noData).visibility = View.GONE
           isLoad = has
           return
       }
       if (has){
           findViewById<TextView>(R.id.noData).visibility = View.GONE
       }else{
           findViewById<TextView>(R.id.noData).visibility = View.VISIBLE
           isLoad = has
       }
   }

    private fun loadData(context: Context, isShow: Boolean) {
        val retrofit = APIClient.getInstance().instanceRetrofit(BaseApi::class.java)
        // Sends the current pageNo, so callers set it before calling.
        retrofit.getNoteByGoodsId(mapOf("userId" to Flag.USER_ID, "goodId" to goodsId, "pageNo" to pageNo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<NotesByConditionBean>(context, isShow) {
                override fun success(data: NotesByConditionBean?) {
                    // Cleared first on both paths so the scroll listener can request again.
                    isPaging = false
                    hideRefresh()
                    if (data != null){
                        val records = data.results
                        if (records != null && records!!.size > 0) {
                            showNoData(true)
                            // Page 1, from the first load or a refresh, replaces the adapter data,
                            // and later pages are appended.
                            if (1 == pageNo){
                                likeItemList.clear()
                                likeItemList = records
                                likeListAdapter.setDatas(records)
                            }else{
                                likeListAdapter.addDatas(records)
                            }
                        } else {
                           showNoData(false)
                        }
                    }else{
                        showNoData(false)
                    }
                }
                // A failure is treated as no data: on page 1 paging stops silently, on later pages
                // the no-data text appears, and pageNo keeps its incremented value.
                override fun failure(errorMsg: String?) {
                    isPaging = false
                    hideRefresh()
                    showNoData(false)
                }

            })
    }

    private fun upData() {
        pageNo = 1
        isLoad = true
        loadData(this, false)
    }
}
