/*
 * Shows one home tab: a category banner, an optional coupon button, horizontal rows of season and
 * week goods, a hot-search chip panel and a two-column paged grid of suggested goods. initView
 * builds the banner and the three lists, then wires the close, refresh, coupon and scroll
 * handlers; an outside caller starts loading through the public initLikeList. The tab request
 * fills the banner, coupon button, rows and chips, and after a reply it loads page 1 of the grid,
 * whose callback also ends the refresh spinner. pageNo and isLoad are shared by the scroll
 * listener, refresh and the grid callback to page the grid, while clickType sends each collect
 * result back to the list that raised it.
 */
package com.android.girlin.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.request.ImageRequest
import com.android.baselibrary.adapter.HomeListAdapter
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.youlike.YouLikeUtils
import com.android.baselibrary.bean.Coupon
import com.android.baselibrary.bean.HomeTabData
import com.android.baselibrary.bean.LoveGoodsBean
import com.android.baselibrary.bean.SeasonGood
import com.android.baselibrary.bean.WeekGood
import com.android.baselibrary.commonbase.BaseRequestApi
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.inter.GoodsLikeAndAddListener
import com.android.baselibrary.inter.YouLikeCallback
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.ConsecutiveScrollerLayout
import com.android.baselibrary.view.CouponDialog
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.home.adapter.HomeHorizontalListAdapter
import com.android.girlin.home.adapter.HomeWeekGoodsAdapter
import com.android.girlin.home.bean.BannerBean
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.home.search.HomeSearchActivity
import com.android.girlin.home.view.BannerView
import com.android.girlin.home.view.EmptyToLoginDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Layout fragment_home_list is passed to the base class; every view here is looked up through
 * requireView(), so each method that touches views needs the fragment's view to exist.
 */
class HomeListFragment : CommonBaseFragment(R.layout.fragment_home_list) {
    /**
     * Set by a list's like handler before a collect call; because it is lateinit, insertCollect or
     * deleteCollectById called before any like click would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickType: String
    /**
     * Created on first use and kept for the fragment's lifetime, so it can outlive a destroyed
     * view; addViews detaches it from any earlier parent before it is added again.
     */
    private val banner by lazy { BannerView(requireContext()) }
    val bannerList = ArrayList<BannerBean>()
    /**
     * Backs the like grid; a page 1 reply replaces this reference with the received list, and
     * later pages are appended through the adapter instead.
     */
    private var likeItemList= mutableListOf<LoveGoodsBean>()
    /**
     * Remembered from the last tab load so pull-to-refresh can reload the same tab; tabName is
     * lateinit and only set by initLikeList, so a refresh before the first load would throw.
     */
    private var tabId :Long=0
    private lateinit var tabName: String
    /**
     * Assigned only when a tab reply succeeds with data.
     */
    lateinit var couponList: List<Coupon>
    private lateinit var likeListAdapter: HomeListAdapter
    lateinit var mHandpickAdapter: HomeHorizontalListAdapter
    lateinit var mNewAdapter: HomeWeekGoodsAdapter
    /**
     * Both start as the lists given to the adapters; a non-empty tab reply replaces the reference
     * and hands the new list to the adapter through setDatas.
     */
    var mHandpickList= mutableListOf<SeasonGood>()
    var mNewList= mutableListOf<WeekGood>()
    /**
     * Last requested grid page: reset to 1 by refresh and by the public initLikeList, and
     * incremented by the scroll listener.
     */
    var pageNo:Int=1
    /**
     * Cleared while a scroll page request is pending and when a like-grid page comes back empty; an
     * empty page stops scroll paging until a refresh or a new tab load sets it again.
     */
    var isLoad:Boolean=true
    override fun initData() {
    }

    /**
     * The three list setups must run before any tab load, because the success path calls setDatas
     * on the lateinit adapters they create.
     */
    override fun initView() {
        addViews()
        initNewRV()
        initHandpickRV()
        initLikeRV()

        // 关闭
        requireView().findViewById<ImageView>(R.id.ivSearchHotClose).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility=View.GONE
            // Stored in Flag so later tab loads keep the panel hidden, since the success path
            // checks Flag.ISSHOWHOT before showing it.
            Flag.setIsShowHot(false)
        }
        //下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefresh).setOnRefreshListener {
            pageNo=1
            isLoad=true
            // Reloads the remembered tab and passes true as the APIResponse second argument, while
            // the public overload passes false.
            initLikeList(tabId,tabName,requireContext(),true)
        }

        // 领券
        requireView().findViewById<ImageView>(R.id.homeIvSale).setOnClickListener {
            // The coupon dialog opens only when logged in; otherwise the login prompt opens.
            if (Flag.ISLOGIN) {
                CouponDialog.Builder(requireContext()).create().show()
            }else{
                EmptyToLoginDialog.Builder(requireContext()).create().show()
            }

        }
        // 上拉加载
        requireView().findViewById<ConsecutiveScrollerLayout>(R.id.scrollView).setOnVerticalScrollChangeListener { scrollView, scrollY, px, py ->
            if (isLoad){
                // childCount is the number of attached children in the grid, and the first
                // attached child's adapter position plus 3 is compared with it. Example: with 6
                // attached children and the top child at adapter position 3, 3 + 3 >= 6, so the
                // next page is requested; at position 2 it is not.
                val mLayoutManager: RecyclerView.LayoutManager? = requireView().findViewById<RecyclerView>(R.id.homeLikeRvView).layoutManager
                val childCount = mLayoutManager?.childCount
                if (childCount != null && childCount > 1) {
                    val preLast = requireView().findViewById<RecyclerView>(R.id.homeLikeRvView).getChildAt(0).layoutParams as RecyclerView.LayoutParams
                    if (preLast.viewAdapterPosition+3>=childCount){
                        // The page after the last one loaded is requested.
                        isLoad=false
                        // The prefix increment stores the new page in the field and passes that
                        // value; an empty reply leaves pageNo at the advanced value.
                        initLoveGoodsList(requireContext(),++pageNo)
                    }
                }
            }
        }
    }


    /**
     * Entry point for an outside caller: resets paging so the grid starts at page 1, then loads
     * the tab without the flag that refresh sets.
     */
    fun initLikeList(tabid :Long,tabName :String,context: Context){
        pageNo=1
        isLoad=true
        initLikeList(tabid,tabName,context,false)
    }
    private fun initLikeList(tabid :Long,tabName :String,context: Context,isShow: Boolean) {
        tabId=tabid
        this.tabName=tabName
        // Sends the tab id as pid and the current user id; the request runs on the io scheduler
        // and the reply is handled on the main thread.
        APIClient.instance.instanceRetrofit(AppAPI::class.java).homeInitTabData(mapOf(Pair("pid",tabid.toString()), Pair("userId", Flag.USER_ID)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : APIResponse<HomeTabData>(context,isShow) {
                    override fun success(data: HomeTabData?) {
                        // The reply can arrive after the view is destroyed; returning here keeps
                        // requireView() from throwing IllegalStateException.
                        if (this@HomeListFragment.view == null) return
                        // Page 1 of the grid is requested before the tab data is applied and even
                        // when data is null, so the grid and the refresh spinner are handled on
                        // every successful reply.
                        initLoveGoodsList(context)
                        if (data != null) {
                            bannerList.clear()
                            for (i in data.categoryList) {
                                // Each category becomes one banner entry built from its picture
                                // and pid, with test_girl as the third argument.
                                bannerList.add(BannerBean(i.picture, i.pid, R.mipmap.test_girl))
                            }
                            banner.setData(bannerList,data.categoryList,tabName)

                            couponList=data.couponList
                            // The coupon button shows only when there are coupons and a background
                            // image; either one empty hides it. The image is loaded with Coil,
                            // with a crossfade and test_girl on error.
                            if (couponList.isEmpty()){
                                requireView().findViewById<ImageView>(R.id.homeIvSale).visibility=View.GONE
                            }else{
                                val couponBackground = data.couponBackground
                                if (couponBackground.isEmpty()){
                                    requireView().findViewById<ImageView>(R.id.homeIvSale).visibility=View.GONE
                                }else{
                                    requireView().findViewById<ImageView>(R.id.homeIvSale).visibility=View.VISIBLE
                                    CoilUtil.imageLoader.enqueue( ImageRequest.Builder(requireView().findViewById<ImageView>(R.id.homeIvSale).context)
                                            .data(CoilUtil.checkImgUri(couponBackground))
                                            .target(requireView().findViewById<ImageView>(R.id.homeIvSale))
                                            .crossfade(true)
                                            .error(R.mipmap.test_girl)
                                            .build())
                                }
                            }

                            val seasonGoods = data.seasonGoods
                            // An empty list hides both the header text and the row; otherwise both
                            // are made visible again, because an earlier tab may have hidden them.
                            if (seasonGoods.isEmpty()){
                                requireView().findViewById<TextView>(R.id.tvHandpick).visibility=View.GONE
                                requireView().findViewById<RecyclerView>(R.id.homeHandpickRvrView).visibility=View.GONE
                            }else{
                                requireView().findViewById<TextView>(R.id.tvHandpick).visibility=View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.homeHandpickRvrView).visibility=View.VISIBLE
                                mHandpickList.clear()
                                mHandpickList = seasonGoods
                                mHandpickAdapter.setDatas(mHandpickList)
                            }
                            val weekGoods = data.weekGoods
                            // Same rule as the season row: the header and row are hidden together
                            // when empty and shown together otherwise.
                            if (weekGoods.isEmpty()){
                                requireView().findViewById<TextView>(R.id.tvNew).visibility=View.GONE
                                requireView().findViewById<RecyclerView>(R.id.homeNewRvView).visibility=View.GONE
                            }else{
                                requireView().findViewById<TextView>(R.id.tvNew).visibility=View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.homeNewRvView).visibility=View.VISIBLE
                                mNewList.clear()
                                mNewList = weekGoods
                                mNewAdapter.setDatas(mNewList)
                            }
                            val hotWordList = data.hotWordList
                            // The panel shows only when words exist and the user has not closed
                            // it. The chips are rebuilt each time: the group is emptied first so a
                            // reload does not stack duplicates, and each chip opens the search
                            // screen with its word as SEARCH_TITLE.
                            if (hotWordList==null || hotWordList.isEmpty() || !Flag.ISSHOWHOT){
                                requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility=View.GONE
                            }else{
                                requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility=View.VISIBLE
                                requireView().findViewById<ChipGroup>(R.id.cgSearchHot).removeAllViews()
                                for (i in hotWordList) {
                                    val element = Chip(context)
                                    element.textStartPadding = 30f
                                    element.text = i.content
                                    element.background=context.getDrawable(R.drawable.home_search_bg)
                                    requireView().findViewById<ChipGroup>(R.id.cgSearchHot).addView(element)
                                    element.setOnClickListener {
                                        startActivity(Intent(requireContext(),HomeSearchActivity::class.java).putExtra("SEARCH_TITLE",i.content))
                                    }
                                }
                            }
                        }
                    }

                    override fun failure(errorMsg: String?) {
                        if (errorMsg != null) {
                            errorMsg.shortToast(context)
                        }
                        // On failure the message, if any, is shown as a toast, and the grid still
                        // loads page 1, which also stops the refresh spinner.
                        initLoveGoodsList(context)
                    }
                }
                )
    }

    /**
     * Called from the grid callback, so the pull-to-refresh spinner stays until the grid answers,
     * not the tab request.
     */
    fun hideRefresh() {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefresh)!=null && requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefresh).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefresh).isRefreshing=false
        }
    }

    private fun initLikeRV() {
        // Two-column vertical staggered grid.
        requireView().findViewById<RecyclerView>(R.id.homeLikeRvView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        likeListAdapter = HomeListAdapter(requireContext(), likeItemList)
        requireView().findViewById<RecyclerView>(R.id.homeLikeRvView).adapter = likeListAdapter
        likeListAdapter.setOnItemClickListener(object : ItemClickListener<LoveGoodsBean> {
            override fun onItemClick(parent: ViewGroup?, view: View?, mData: LoveGoodsBean?, position: Int) {
                // Opens the goods page with the item's id and categoryId converted to strings.
                GoodsDataActivity2.startActivity(requireContext(), mData?.id.toString(), mData?.categoryId.toString())
            }
        })

        // The like and add handlers in all three lists follow one pattern: without login a login
        // prompt opens; otherwise a like either removes or adds the collect entry depending on
        // isCollect, and add opens the SKU dialog for that goods id.
        likeListAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(mPosition: Int, isCollect: Boolean, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    // Records which list raised the click. The collect calls read clickType
                    // when the request is sent, to pick the adapter to update.
                    clickType="Like"
                    if (isCollect) {
                        deleteCollectById(mPosition, id)
                    }else{
                        insertCollect(mPosition,id)
                    }

                }
            }

            override fun onAddGoods(mPosition: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    // The dialog is given the activity's fragment manager, not this fragment's
                    // child manager.
                    GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager).showGoodsSkuDialog(id)
                }

            }
        })
    }


    private fun initHandpickRV() {
        val mHandpickRV: RecyclerView = requireView().findViewById(R.id.homeHandpickRvrView)
        // Horizontal single-row list; the new-goods row below is set up the same way.
        mHandpickRV.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mHandpickAdapter = HomeHorizontalListAdapter(requireContext(), mHandpickList)
        requireView().findViewById<RecyclerView>(R.id.homeHandpickRvrView).adapter = mHandpickAdapter
        mHandpickAdapter.setOnItemClickListener(object : ItemClickListener<SeasonGood> {
            override fun onItemClick(parent: ViewGroup?, view: View?, mData: SeasonGood?, position: Int) {
                GoodsDataActivity2.startActivity(requireContext(),mData?.id.toString(),mData?.categoryId.toString())
            }
        })

        mHandpickAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(mPosition: Int, isCollect: Boolean, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    // Marks the season row so collect replies update mHandpickAdapter.
                    clickType="Handpick"
                    if (isCollect) {
                        deleteCollectById(mPosition, id)
                    }else{
                        insertCollect(mPosition,id)
                    }
                }
            }

            override fun onAddGoods(mPosition: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager).showGoodsSkuDialog(id)
                }
            }
        })
    }


    private fun initNewRV() {
        val mNewRV = requireView().findViewById<RecyclerView>(R.id.homeNewRvView)
        mNewRV.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mNewAdapter = HomeWeekGoodsAdapter(requireContext(), mNewList)
        requireView().findViewById<RecyclerView>(R.id.homeNewRvView).adapter = mNewAdapter
        mNewAdapter.setOnItemClickListener(object : ItemClickListener<WeekGood> {
            override fun onItemClick(parent: ViewGroup?, view: View?, mData: WeekGood?, position: Int) {
                GoodsDataActivity2.startActivity(requireContext(),mData?.id.toString(),mData?.categoryId.toString())
            }
        })
        mNewAdapter.setOnLikeClickListener(object : GoodsLikeAndAddListener {
            override fun onLikeClick(mPosition: Int, isCollect: Boolean, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    // Marks the week row so collect replies update mNewAdapter.
                    clickType="Week"
                    if (isCollect) {
                        deleteCollectById(mPosition, id)
                    }else{
                        insertCollect(mPosition,id)
                    }

                }
            }

            override fun onAddGoods(mPosition: Int, id: String) {
                if (!Flag.ISLOGIN) {
                    EmptyToLoginDialog.Builder(requireContext()).create().show()
                }else{
                    GoodsSkuDialog(requireContext(), requireActivity().supportFragmentManager).showGoodsSkuDialog(id)
                }
            }
        })
    }

    // 添加商品到收藏
    fun insertCollect(position: Int, id: String){
        // Copied to a local before the request, so the reply updates the list that raised this
        // click even if another list's like changes clickType before the reply arrives.
        val type = clickType
        // position is the adapter position from click time. On reply the item's collectId is set
        // to the returned string and only that row is redrawn; if getItem returns null the
        // assignment is skipped but the row is still notified.
        BaseRequestApi.InsertCollect(requireContext(),id,object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
               when(type){
                   "Like"->{
                       likeListAdapter.getItem(position)?.collectId=data
                       likeListAdapter.notifyItemChanged(position)
                   }
                   "Week"->{
                       mNewAdapter.getItem(position)?.collectId=data
                       mNewAdapter.notifyItemChanged(position)
                   }
                   "Handpick"->{
                       mHandpickAdapter.getItem(position)?.collectId=data
                       mHandpickAdapter.notifyItemChanged(position)
                   }

               }
            }
        })
    }
    // 取消收藏
    fun deleteCollectById(position: Int, id: String){
        // Same flow as insertCollect, including the local copy of clickType, but on reply the
        // item's collectId is set to an empty string.
        val type = clickType
        BaseRequestApi.DeleteCollect(requireContext(),id,object : BaseRequestApi.DeleteCollectByIdCallBack {
            override fun callBack(data: String) {
               when(type){
                   "Like"->{
                       likeListAdapter.getItem(position)?.collectId=""
                       likeListAdapter.notifyItemChanged(position)
                   }
                   "Week"->{
                       mNewAdapter.getItem(position)?.collectId=""
                       mNewAdapter.notifyItemChanged(position)
                   }
                   "Handpick"->{
                       mHandpickAdapter.getItem(position)?.collectId=""
                       mHandpickAdapter.notifyItemChanged(position)
                   }

               }
            }
        })
    }

    /**
     * 分页加载猜你喜欢列表，第一页替换数据，其余页追加
     */
    private fun initLoveGoodsList(context: Context, pageNo: Int) {
        // The pageNo parameter shadows the field, so the page check below uses the page that was
        // requested, not whatever the field holds when the reply arrives.
        YouLikeUtils.initLoveGoodsList(context, object : YouLikeCallback {
            override fun youLikeCallBack(data: MutableList<LoveGoodsBean>?) {
                // isLoad is restored before the view check, so a non-empty reply re-enables paging
                // even if the view is already gone.
                if (data != null && data.isNotEmpty()) isLoad=true
                if (this@HomeListFragment.view == null) return
                hideRefresh()
                if (data != null && data.isNotEmpty()) {
                    // Any non-empty page hides the no-data notice.
                    requireView().findViewById<TextView>(R.id.noData).visibility=View.GONE
                    if (1 == pageNo) {
                        likeItemList.clear()
                        likeItemList = data
                        likeListAdapter.setDatas(likeItemList)
                    } else {
                        likeListAdapter.addDatas(data)
                    }
                } else {
                    // An empty page 1 hides the grid's header; any empty page shows noData and
                    // stops scroll paging.
                    if (1 == pageNo) requireView().findViewById<TextView>(R.id.tvLike).visibility=View.GONE
                    requireView().findViewById<TextView>(R.id.noData).visibility=View.VISIBLE
                    isLoad=false
                }
            }
        },pageNo)
    }

    fun initLoveGoodsList(context: Context) {
        // Always asks for page 1 without touching the pageNo field; the tab-load paths reset the
        // field to 1 before reaching here.
        initLoveGoodsList(context, 1)
    }

    private fun addViews() {
        // A View can have only one parent, and addView throws IllegalStateException otherwise;
        // because the lazy banner survives view recreation, its old parent is emptied to detach
        // it.
        if (banner.parent != null) {
            val parent = banner.parent as ViewGroup
            parent.removeAllViews()
        }
        val linearLayout = requireView().findViewById<LinearLayoutCompat>(R.id.collapsableContent)
        // collapsableContent is cleared so the banner ends up as its only child.
        linearLayout.removeAllViews()
        linearLayout.addView(banner)
    }
}
