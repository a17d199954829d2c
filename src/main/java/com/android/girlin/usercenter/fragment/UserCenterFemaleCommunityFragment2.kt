/*
 * Builds the user-center "my community" screen in female mode. It shows follow, like and fan
 * counts, a topic list, and two switchable two-column grids: the user's own notes and the notes
 * the user has liked. initView binds views, sets up adapters and attaches pull-to-refresh.
 * onResume reloads the counts and both grids, and initData loads the topics. Fetch callbacks
 * refill the shared lists in place, stop the refresh spinner and call hideShow, which reads
 * contentIsSelect to decide which grid or empty-state layout is visible.
 */
package com.android.girlin.usercenter.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.BloggerNoteList
import com.android.baselibrary.bean.MyPraiseBean
import com.android.baselibrary.bean.MyPraiseResult
import com.android.baselibrary.bean.NoteResult
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.girl.activity.GirlNotesDataActivity
import com.android.girlin.girl.activity.GirlReleaseNoteActivity
import com.android.girlin.girl.adapter.GirlBloggerPageListAdapterEditor
import com.android.girlin.girl.listener.ZanItemClickListener
import com.android.girlin.home.view.EmptyToLoginDialog
import com.android.girlin.usercenter.BeLikeAndCollectActivity
import com.android.girlin.usercenter.adapter.MyPraiseNoteAdapterEditor
import com.android.girlin.usercenter.adapter.TopicAdapter
import com.android.girlin.usercenter.adapter.UserCenterFemalePostContentAdapter
import com.android.girlin.usercenter.bean.PraiseCount
import com.android.girlin.usercenter.bean.TopicResult
import com.android.girlin.usercenter.bean.TopicTitle
import com.example.library.BaseAdapter
import com.qmuiteam.qmui.layout.QMUIButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 个人中心 - 女性模式 - 我的社区页面
 */
class UserCenterFemaleCommunityFragment2 : CommonBaseFragment(R.layout.user_center_female2_community_fragment ),View.OnClickListener {
    /**
     * Backing list for the posted-notes grid. The same list object is handed to likeListAdapter,
     * and getNoteList clears and refills it in place rather than reassigning it.
     */
    var likeItemList = mutableListOf<NoteResult>()
    /**
     * Backing list for the liked-notes grid, also handed to collectAdapterEditor. The item click
     * handler indexes it by adapter position, so it must stay in step with what the adapter shows.
     */
    var myPraiseList = mutableListOf<MyPraiseResult>()
    /**
     * Unlike the two lists above, this field is replaced wholesale by topicList on success.
     */
    var topicList = mutableListOf<TopicResult>()
    lateinit var contentAdapter: UserCenterFemalePostContentAdapter
    private lateinit var likeListAdapter: GirlBloggerPageListAdapterEditor
    private lateinit var collectAdapterEditor: MyPraiseNoteAdapterEditor
    lateinit var topicAdapter: TopicAdapter
    lateinit var girl_sr: SwipeRefreshLayout//刷新控件
    lateinit var attention_tv: TextView//关注数量
    lateinit var collect_tv: TextView//收藏数量
    lateinit var fans_tv: TextView//粉丝数量
    lateinit var topicRv: RecyclerView
    lateinit var content_rv: RecyclerView//发布列表
    lateinit var collect_rv: RecyclerView//收藏列表
    lateinit var content_txt: TextView//发布文字
    lateinit var collect_txt: TextView//收藏文字
    lateinit var girl_look: QMUIButton//去看看
    lateinit var no_data_ll: LinearLayout//没有数据布局
    lateinit var no_data_ll2: LinearLayout//子页面没有数据布局
    lateinit var publish_ll: TextView//发布按钮
    /**
     * True shows the posted grid and false shows the liked grid. It also decides which request a
     * pull-to-refresh sends.
     */
    var contentIsSelect = true//当前选择的是发布还是收藏
    /**
     * The tab handlers always set this to the opposite of contentIsSelect.
     */
    var praiseIsSelect = false//当前选择的是发布还是收藏
    /**
     * 下拉刷新
     */
    fun refreshData() {
        // Only the selected tab is refetched on pull. The other list keeps its data until the next
        // onResume.
        girl_sr.setOnRefreshListener {
            if(contentIsSelect){
                getNoteList()
            }else{
                myPraiseNote()
            }
        }
    }
    /**
     * Every fetch callback calls this, on success and on error, so the spinner stops whichever
     * request finishes. The flag is only cleared while a refresh is running.
     */
    fun hideRefresh() {
        if (girl_sr != null) {
            if (girl_sr.isRefreshing) {
                girl_sr.isRefreshing = false
            }
        }
    }

    override fun initView() {

    }

    /**
     * Order matters: topicRv must be found before initAdapter, collect_rv before collect() and
     * girl_sr before refreshData. Each of these reads a lateinit field, and reading one before
     * assignment throws UninitializedPropertyAccessException.
     */
    override fun initView(view: View) {
        girl_sr = view.findViewById(R.id.girl_sr)
        attention_tv = view.findViewById(R.id.attention_tv)
        collect_tv = view.findViewById(R.id.collect_tv)
        fans_tv = view.findViewById(R.id.fans_tv)
        view.findViewById<LinearLayout>(R.id.attention_girl).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.fans_girl).setOnClickListener (this)
        view.findViewById<LinearLayout>(R.id.collects_girl).setOnClickListener (this)
        topicRv = view.findViewById(R.id.topicRv)
        initAdapter()
        collect_rv = view.findViewById(R.id.collect_rv)
        initContentView(view)
        content_txt = view.findViewById(R.id.content_txt)
        collect_txt = view.findViewById(R.id.collect_txt)
        view.findViewById<LinearLayout>(R.id.content_ll).setOnClickListener (this)
        view.findViewById<LinearLayout>(R.id.collect_ll).setOnClickListener (this)
        girl_look = view.findViewById(R.id.girl_look)
        girl_look.setOnClickListener(this)
        girl_look.visibility = View.GONE
        no_data_ll = view.findViewById(R.id.no_data_ll)
        no_data_ll2 = view.findViewById(R.id.no_data_ll2)
        publish_ll = view.findViewById(R.id.publish_ll)
        publish_ll.setOnClickListener(this)
        collect()
        refreshData()
    }
    fun initAdapter() {
        // The topic adapter starts empty. topicList's success handler fills it through setDatas.
        topicAdapter = TopicAdapter(mContext!!, mutableListOf())
        topicRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        topicRv.adapter = topicAdapter
    }
    override fun onResume() {
        super.onResume()
        // Counts, posted notes and liked notes are all refetched on every resume. Returning from
        // the publish, note or follow screens therefore shows current data.
        praiseCount()
        getNoteList()
        myPraiseNote()
    }
    override fun initData() {
        topicList()
    }
    /**
     * 发布的adapter
     */
    private fun initContentView(view: View) {
        content_rv = view.findViewById(R.id.content_rv)
        // Two-column grid; the liked-notes grid in collect() uses the same layout.
        content_rv.layoutManager = GridLayoutManager(requireContext(), 2)
        likeListAdapter =  GirlBloggerPageListAdapterEditor(requireContext(), likeItemList)
        content_rv.adapter = likeListAdapter
    }
    /**
     * 收藏adapter
     */
    private fun collect(){
        collect_rv.layoutManager =   GridLayoutManager(requireContext(), 2)
        collectAdapterEditor = MyPraiseNoteAdapterEditor(requireContext(), myPraiseList)
        collect_rv.adapter = collectAdapterEditor
        // Like toggle on an item in the liked-notes grid.
        collectAdapterEditor.setZanListener(object : ZanItemClickListener<MyPraiseResult> {
            override fun onItemClick(mData: MyPraiseResult, index: Int) {
                if (Flag.ISLOGIN) {
                    // The request sends 1 when the item is currently marked liked and 0 when it is
                    // not, so the current state is sent, not the target state.
                    BaseRequestApi.updatePraise(
                        requireContext(),
                        mData.id,
                        if (mData.zan) 1L else 0L,
                        object : BaseRequestApi.UpdateFollowCallBack {
                            override fun callBack() {
                                // Local state flips only after the server callback. For example, a
                                // liked note with 12 likes becomes unliked with 11, and only row
                                // index is redrawn. The item stays in myPraiseList until the next
                                // reload.
                                mData.zan = !mData.zan
                                mData.numberOfLikes =
                                    if (mData.zan) mData.numberOfLikes + 1 else mData.numberOfLikes - 1
                                collectAdapterEditor.notifyItemChanged(index)
                            }
                        })

                } else {
                    // When not logged in, a login prompt dialog is shown and no request is sent.
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }
            }
        })
        collectAdapterEditor.setOnItemClickListener(object : BaseAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseAdapter<*>?, view: View, position: Int) {
                val mActivity = requireActivity()
                // An out-of-range position, or any other exception while building or starting the
                // intent, is swallowed and nothing opens.
                try {
                    val mData = myPraiseList[position]
                    val intent = Intent(
                        mContext,
                        GirlNotesDataActivity::class.java
                    )
                    // The note id and its creator are passed under the "NoteId" and "UserId"
                    // extras.
                    intent.putExtra("NoteId", mData.id)
                    intent.putExtra("UserId", mData.createUser)
                    mActivity.startActivity(intent)
                } catch (e: Exception) {

                }
            }
        })
    }
    /**
     * 显示关注、获赞、粉丝数量
     */
    private fun praiseCount() {
        // The only request parameter is the logged-in user id from Flag.USER_ID.
        val map = mapOf(
            "userId" to Flag.USER_ID
        )
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .praiseCount(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<PraiseCount>(requireContext(), false) {
                override fun success(data: PraiseCount?) {
                   // If data is null, a toast is shown and the previous counts remain on screen.
                   if (data != null) {
                       attention_tv.text= data.followCount.toString()
                       // collect_tv receives praiseCount from the response.
                       collect_tv.text= data.praiseCount.toString()
                       fans_tv.text= data.fansCount.toString()
                   } else {
                       shortToast("数据为空了", context)
                   }
                }
                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }
    /**
     * 热门话题接口
     * pageNo:页码
     */
    private fun topicList(pageNo: Int = 1) {
        val map = mutableMapOf<String, Any>()
        map["userId"] = Flag.USER_ID
        map["pageNo"] = pageNo
        APIClient.getInstance()
            .instanceRetrofit(AppAPI::class.java)
            .topicList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<TopicTitle>(requireContext(), false) {
                override fun success(data: TopicTitle?) {
                    if (data != null && data.results != null) {
                        // The response list replaces the field and is then handed to the adapter.
                        // A null body or null results leaves the old topics in place.
                        topicList = data.results
                        topicAdapter.setDatas(topicList)
                    }
                }
                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        // Any non-null error shows a fixed generic toast instead of the server
                        // message.
                        shortToast("出错了", context)
                    }
                }
            })
    }

    /**
     * Always requests page 1 and replaces the list instead of appending, so repeated calls from
     * resume and refresh never duplicate items.
     */
    private fun getNoteList() {
        BaseRequestApi.getNoteList(requireContext(), 1,
            object : BaseRequestApi.GetNoteList {
                override fun getNoteList(data: BloggerNoteList) {
                    // The spinner stops first, then the list is refilled, then hideShow runs.
                    // hideShow only pushes data into likeListAdapter when the posted tab is
                    // selected. If the liked tab is showing, new posted data reaches the adapter
                    // only when the user switches back.
                    hideRefresh()
                    likeItemList.clear()
                    likeItemList.addAll(data.results)
                    hideShow()
                }
                // On error, the old list and the current visibility stay unchanged.
                override fun getErrorList() {
                    super.getErrorList()
                    hideRefresh()
                }
            })
    }

    /**
     * 我赞过的笔记
     */
    private fun myPraiseNote(pageNo: Int = 1, pageSize: Int = 20) {
        val map = mutableMapOf<String, Any>()
        map["pageNo"] = pageNo
        map["userId"] = Flag.USER_ID
        map["pageSize"] = pageSize
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .getPraiseNoteListByUserId(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<MyPraiseBean>(requireContext()) {
                override fun success(data: MyPraiseBean?) {
                    hideRefresh()
                    // A null body is reported as a parse failure, and the old list is kept.
                    if (data != null) {
                        myPraiseList.clear()
                        myPraiseList.addAll(data.results)
                        hideShow()
                    } else {
                        shortToast("数据解析失败", context)
                    }
                }

                override fun failure(errorMsg: String?) {
                    hideRefresh()
                    if (errorMsg != null) {
                        shortToast(errorMsg, context)
                    }
                }
            })
    }

    /**
     * The count rows open list screens, the two tab rows switch grids, and the publish button
     * opens the editor.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.attention_girl -> {
                //我的关注列表
                val intent = Intent(requireContext(), GirlBloggerFocusFansActivity().javaClass)
                intent.putExtra("title","关注")
                intent.putExtra("User", Flag.USER_ID.toLong())
                startActivity(intent)
            }
            R.id.fans_girl -> {
                //我的粉丝列表
                val intent = Intent(requireContext(), GirlBloggerFocusFansActivity().javaClass)
                intent.putExtra("title","粉丝")
                intent.putExtra("User", Flag.USER_ID.toLong())
                startActivity(intent)
            }
            R.id.collects_girl -> {
                //获赞与收藏页面
                BeLikeAndCollectActivity.startActivity(requireActivity())
            }
            R.id.content_ll -> {
                // Switches to the posted tab without any network request, and hideShow redraws
                // from the cached list. Both labels stay black; the selected one is marked by
                // alpha 1 against 0.5.
                contentIsSelect = true
                praiseIsSelect = false
                content_txt.setTextColor(requireContext().resources.getColor(R.color.black))
                content_txt.alpha = 1f
                collect_txt.setTextColor(requireContext().resources.getColor(R.color.black))
                collect_txt.alpha = 0.5f
                hideShow()
            }
            R.id.collect_ll -> {
                // Mirror of the posted-tab branch. The liked tab becomes selected, the alphas
                // swap, and hideShow redraws from myPraiseList.
                contentIsSelect = false
                praiseIsSelect = true
                collect_txt.setTextColor(requireContext().resources.getColor(R.color.black))
                collect_txt.alpha = 1f
                content_txt.setTextColor(requireContext().resources.getColor(R.color.black))
                content_txt.alpha = 0.5f
                hideShow()
            }
            //去发布页面
            R.id.publish_ll -> {
                // Started from the context with no result expected. Any new note appears because
                // onResume refetches the posted list.
                requireContext().startActivity(Intent(requireContext(),GirlReleaseNoteActivity::class.java))
            }

        }
    }
     /**
      * Exactly one of content_rv, no_data_ll, collect_rv and no_data_ll2 ends up visible. For
      * example, with the liked tab selected and myPraiseList empty, only no_data_ll2 shows.
      * Adapter data is replaced only for the visible, non-empty list.
      */
     fun hideShow() {
        if (contentIsSelect) {
            collect_rv.visibility = View.GONE
            no_data_ll2.visibility = View.GONE
            if (likeItemList.isEmpty()) {
                no_data_ll.visibility = View.VISIBLE
                content_rv.visibility = View.GONE
            } else {
                no_data_ll.visibility = View.GONE
                content_rv.visibility = View.VISIBLE
                likeListAdapter.replaceDatas(likeItemList)
            }
        } else {
            no_data_ll.visibility = View.GONE
            content_rv.visibility = View.GONE
            if (myPraiseList.isEmpty()) {
                collect_rv.visibility = View.GONE
                no_data_ll2.visibility = View.VISIBLE
            } else {
                collect_rv.visibility = View.VISIBLE
                no_data_ll2.visibility = View.GONE
                collectAdapterEditor.replaceDatas(myPraiseList)
            }
        }
    }
}
