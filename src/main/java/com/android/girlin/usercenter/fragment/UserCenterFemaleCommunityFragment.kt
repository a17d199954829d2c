/*
 * Builds the female user's community page: a header with follow, collect and fans counts, a
 * vertical topic list, and a two-tab pager holding post and collect pages. initView(view) binds
 * the views, registers the header click targets and attaches an empty topic adapter. initData
 * reads those bound views, so it needs initView(view) to have run first. initData then builds the
 * pager and tabs and starts two requests through APIClient, keyed by Flag.USER_ID, that run on the
 * io scheduler and report back on the main thread. Header taps open the follow list, the fans list
 * or the like-and-collect screen.
 */
package com.android.girlin.usercenter.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.config.Flag
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.activity.GirlBloggerFocusFansActivity
import com.android.girlin.usercenter.BeLikeAndCollectActivity
import com.android.girlin.usercenter.adapter.TopicAdapter
import com.android.girlin.usercenter.adapter.UserCenterFemalePagerAdapter
import com.android.girlin.usercenter.bean.PraiseCount
import com.android.girlin.usercenter.bean.TopicTitle
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class UserCenterFemaleCommunityFragment : CommonBaseFragment(R.layout.user_center_female_community_fragment),
    View.OnClickListener {
    lateinit var homeTabs: QMUITabSegment
    lateinit var homeViewpager: QMUIViewPager
    lateinit var attention_tv: TextView
    lateinit var collect_tv: TextView
    lateinit var fans_tv: TextView
    lateinit var topicRv: RecyclerView
    /**
     * Created in initAdapter with an empty mutable list, so the topic list starts with no rows.
     */
    lateinit var topicAdapter: TopicAdapter
    /**
     * Every lateinit field read later in initData is assigned here; reading one before this runs
     * throws UninitializedPropertyAccessException.
     */
    override fun initView(view: View) {
        homeTabs = view.findViewById(R.id.homeTabs)
        // The mode is set here, before initData adds the tabs.
        homeTabs.setMode(QMUITabSegment.MODE_FIXED)
        homeViewpager = view.findViewById(R.id.homeViewpager)
        attention_tv = view.findViewById(R.id.attention_tv)
        collect_tv = view.findViewById(R.id.collect_tv)
        fans_tv = view.findViewById(R.id.fans_tv)
        // All three header containers share this fragment as their listener, and onClick tells
        // them apart by view id.
        view.findViewById<LinearLayout>(R.id.attention_girl).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.fans_girl).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.collects_girl).setOnClickListener(this)
        //话题
        topicRv = view.findViewById(R.id.topicRv)
        // Must follow the topicRv lookup, because initAdapter attaches the layout manager and
        // adapter to it.
        initAdapter()
    }

    fun initAdapter() {
        // mContext!! throws NullPointerException if the base fragment's context is null at this
        // point.
        topicAdapter = TopicAdapter(mContext!!, mutableListOf())
        topicRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        topicRv.adapter = topicAdapter
    }

    override fun initData() {
        // The list order sets the page order: index 0 is the post page and index 1 the collect
        // page, matching the two titles from initTabs.
        val fragments = ArrayList<Fragment>()
        val femalePost = UserCenterFemalePost()
        fragments.add(femalePost)
        val userCenterFemaleCollect = UserCenterFemaleCollect()
        fragments.add(userCenterFemaleCollect)
        val communityPagerAdapter = UserCenterFemalePagerAdapter(childFragmentManager, fragments)
        homeViewpager.adapter = communityPagerAdapter
        val normalIndicator = QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 2), false, true)
        homeTabs.setIndicator(normalIndicator)
        // This one 20dp value is used both as the item spacing and as the left and right padding
        // of the tab bar.
        val normalItemHorizontalMargin = QMUIDisplayHelper.dp2px(context, 20)
        homeTabs.setItemSpaceInScrollMode(normalItemHorizontalMargin)
        homeTabs.setPadding(normalItemHorizontalMargin, 0, normalItemHorizontalMargin, 0)
        homeTabs.setRight(normalItemHorizontalMargin)
        val textSize = QMUIDisplayHelper.dp2px(context, 14)
        // Normal and selected sizes are both 14dp, so selecting a tab changes only its colour,
        // black instead of grey.
        val seletedTextSize = QMUIDisplayHelper.dp2px(context, 14)
        // The same builder is reused for each tab: setText swaps only the title before each build,
        // and all other styling carries over.
        val builder = homeTabs.tabBuilder()
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.parseColor("#000000"))
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(textSize, seletedTextSize)
            .setDynamicChangeIconColor(false)
        val tabs = ArrayList<QMUITab>()
        for (tabStr in initTabs()) {
            tabs.add(builder.setText(tabStr).build(context))
        }
        for (tab in tabs) {
            homeTabs.addTab(tab)
        }
        // Called after the tabs are added, so the two tabs and the two pager pages are linked in
        // order.
        homeTabs.setupWithViewPager(homeViewpager, false)
        // Every callback is empty, so selecting, reselecting or double-tapping a tab triggers
        // nothing beyond the pager link.
        homeTabs.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }

        })
        // The two requests are independent and may complete in either order.
        praiseCount()
        topicList()
    }

    private fun initTabs(): ArrayList<String> {
        val items = ArrayList<String>()
        items.add("内容 POST")
        items.add("收藏 COLLECT")
        return items
    }

    private fun praiseCount() {
        val params = mapOf(
            "userId" to Flag.USER_ID
        )
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .praiseCount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :APIResponse<PraiseCount>(requireContext(),false){
                // Each count becomes the text of its view: for example, followCount 12 shows "12"
                // in attention_tv, and praiseCount goes to collect_tv. A null body shows a toast
                // instead.
                override fun success(data: PraiseCount?) {
                    if (data!=null){
                        attention_tv.text = data?.followCount.toString()
                        collect_tv.text = data?.praiseCount.toString()
                        fans_tv.text = data?.fansCount.toString()
                    }else{
                        "数据为空了".shortToast(context)
                    }
                }

                // When errorMsg is null, no message is shown.
                override fun failure(errorMsg: String?) {
                    if (errorMsg!=null){
                        errorMsg.shortToast(context)
                    }
                }

            })
    }

    /**
     * Sends the user id, the page number (1 by default) and a fixed page size of 15.
     */
    private fun topicList(pageNo: Int = 1) {
        val params = mutableMapOf<String, Any>()
        params["userId"] = Flag.USER_ID
        params["pageNo"] = pageNo
        params["pageSize"] = 15
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .topicList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<TopicTitle>(requireContext(), false) {
                override fun success(data: TopicTitle?) {

                }

                // Shows a fixed generic message rather than the server's text, and only when
                // errorMsg is non-null.
                override fun failure(errorMsg: String?) {
                    if (errorMsg != null) {
                        "出错了".shortToast(context)
                    }
                }

            })
    }

    /**
     * This no-argument overload does nothing; all setup happens in initView(view).
     */
    override fun initView() {

    }

    /**
     * A null view gives a null id, so no branch matches and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.attention_girl -> {
                Intent(requireContext(), GirlBloggerFocusFansActivity::class.java)
                    .apply {
                        putExtra("title", "关注")
                        // Both the follow branch and the fans branch open the same activity; only
                        // the title extra differs. The user id is sent as a Long under the key
                        // "User".
                        putExtra("User",Flag.USER_ID.toLong())
                        startActivity(this)
                    }
            }
            R.id.fans_girl -> {
                Intent(requireContext(), GirlBloggerFocusFansActivity::class.java)
                    .apply {
                        putExtra("title", "粉丝")
                        putExtra("User",Flag.USER_ID.toLong())
                        startActivity(this)
                    }
            }
            R.id.collects_girl -> {
                // The collect header opens BeLikeAndCollectActivity through its companion helper,
                // using the host activity.
                BeLikeAndCollectActivity.startActivity(requireActivity())
            }
        }
    }

}
