/*
 * Shows goods for one banner category, with one tab and list fragment per sub-category plus a
 * leading "all" tab, and sort and filter overlay panels above the pager. The category list arrives
 * as JSON in the launching intent and is parsed before the tabs are built, and tabId picks the
 * starting tab. The sort panel sends a flag string to the fragment at defaultIndex. The filter
 * panel loads its options from the server into HomeBannerScreenAdapter, collects the chosen
 * conditions through the adapter's callback into screenList, and hands a copy to mCurrentFragment
 * on confirm. Tab selection keeps defaultIndex and mCurrentFragment pointing at the visible
 * fragment.
 */
package com.android.girlin.home.bannerdata

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.baselibrary.adapter.BasePagerAdapter
import com.android.baselibrary.api.BaseApi
import com.android.baselibrary.bean.BaseTabBean
import com.android.baselibrary.bean.Category
import com.android.baselibrary.bean.GoodsConditionBean
import com.android.baselibrary.bean.request.ChooseCondition
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.baselibrary.utils.shortToast
import com.android.baselibrary.view.tablayout.listener.OnTabSelectListener
import com.android.girlin.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_home_bannerdata.*

class HomeBannerDataActivity :
    CommonBaseActivity(R.layout.activity_home_bannerdata) {

    // Created in initScreenView; initPopupList's success callback assigns its datas, so it must
    // exist before any response returns.
    lateinit var homeBannerScreenAdapter: HomeBannerScreenAdapter
    // Raw JSON list of Category from the "tabList" extra; null or empty means no tabs are built.
    private var mDataList: String? = null
    // Set only when a tab is shown or selected; the confirm button checks isInitialized before
    // using it.
    lateinit var mCurrentFragment: HomeBannerListFragment
    // Position in fragments of the list that sorting applies to, kept in step with the selected
    // tab.
    var defaultIndex: Int = 0
    // Starting tab index from the "tabId" extra, shifted by one in initTabs when the "all" tab is
    // added.
    var typeId: Int = 0
    // One HomeBannerListFragment per tab, in the same order as the tab list, so one tab position
    // indexes both.
    val fragments = ArrayList<Fragment>()

    private var mCategoryList = ArrayList<Category>()

    // Filter options last received from the server; replaced, not edited, on each non-empty
    // response.
    var popupList: MutableList<GoodsConditionBean> = arrayListOf()
    // Conditions chosen in the filter panel, as last reported by the adapter; emptied on clear and
    // after confirm.
    private var screenList: MutableList<ChooseCondition> = arrayListOf()

    override fun initView() {
        val tabName = intent.getStringExtra("tabName")
        typeId = intent.getIntExtra("tabId", 0)
        mDataList = intent.getStringExtra("tabList")
        if (!TextUtils.isEmpty(mDataList)) {
            val listType = object : TypeToken<java.util.ArrayList<Category>?>() {}.type
            // A missing or empty extra leaves mCategoryList empty, so initTabs builds no tabs.
            mCategoryList = Gson().fromJson(mDataList, listType)
        }
        bannerDataTitle.text = tabName

        initSortView()
        initScreenView()
        initTabs()
        back.setOnClickListener { finish() }
        // open the sort panel
        homeSort.setOnClickListener {
            // Hiding the other panel first keeps only one overlay visible at a time.
            flScreen.visibility = View.GONE
            flSort.visibility = View.VISIBLE
        }
        // open the filter panel
        homeScreen.setOnClickListener {
            flSort.visibility = View.GONE
            flScreen.visibility = View.VISIBLE
        }
    }

    private fun initScreenView() {
        // The close icon only hides the panel; the chosen conditions and the count on the button
        // stay as they are.
        bannerPopupIvClose.setOnClickListener {
            flScreen.visibility = View.GONE
        }
        bannerPopupRV.layoutManager = LinearLayoutManager(this)
        homeBannerScreenAdapter = HomeBannerScreenAdapter(this, popupList)
        bannerPopupRV.adapter = homeBannerScreenAdapter

        btBannerClear.setOnClickListener {
            // Reloads the options with showLoading set, which also resets the button text without
            // a count, then drops the selection.
            initPopupList(true)
            screenList.clear()
        }

        homeBannerScreenAdapter.setOnItemClickListener(object :
            HomeBannerScreenAdapter.OnScreenCallBackListener {
            override fun onScreenCallBack(screenList: MutableList<ChooseCondition>) {
                // With two conditions picked, the button reads the home_screen_ok text followed by
                // "(2)".
                this@HomeBannerDataActivity.screenList = screenList
                // show the number of chosen conditions on the confirm button
                btBannerOk.text =
                    resources.getText(R.string.home_screen_ok)
                        .toString() + "(" + screenList.size + ")"
            }
        })

        btBannerOk.setOnClickListener {
            flScreen.visibility = View.GONE

            // reset the filter options
            initPopupList(false)

            // A copy is filtered by, as screenList is cleared before the request is sent; an empty selection leaves
            // the list unchanged. mCurrentFragment is only assigned in initTabs, when at least one
            // tab exists.
            if (screenList.size > 0 && this::mCurrentFragment.isInitialized)
                mCurrentFragment.filtrateList(screenList.toList())

            screenList.clear()
        }
    }

    private fun initSortView() {
        // Each option shows its own check icon and black label, greys the other two, closes the
        // panel and sorts the visible list; the flags are "0" for default, "1" for llSortTop and
        // "2" for llSortBottom.
        llSortDefault.setOnClickListener {
            ivSortDefaultChoose.visibility = View.VISIBLE
            ivSortBottomChoose.visibility = View.INVISIBLE
            ivSortTopChoose.visibility = View.INVISIBLE
            tvSortDefault.setTextColor(resources.getColor(R.color.black))
            tvSortBottom.setTextColor(resources.getColor(R.color.color_949494))
            tvSortTop.setTextColor(resources.getColor(R.color.color_949494))

            flSort.visibility = View.GONE
            SortListFragment("0")
        }

        llSortTop.setOnClickListener {
            ivSortDefaultChoose.visibility = View.INVISIBLE
            ivSortBottomChoose.visibility = View.INVISIBLE
            ivSortTopChoose.visibility = View.VISIBLE
            tvSortDefault.setTextColor(resources.getColor(R.color.color_949494))
            tvSortBottom.setTextColor(resources.getColor(R.color.color_949494))
            tvSortTop.setTextColor(resources.getColor(R.color.black))

            flSort.visibility = View.GONE
            SortListFragment("1")
        }

        llSortBottom.setOnClickListener {
            ivSortDefaultChoose.visibility = View.INVISIBLE
            ivSortBottomChoose.visibility = View.VISIBLE
            ivSortTopChoose.visibility = View.INVISIBLE
            tvSortDefault.setTextColor(resources.getColor(R.color.color_949494))
            tvSortBottom.setTextColor(resources.getColor(R.color.black))
            tvSortTop.setTextColor(resources.getColor(R.color.color_949494))

            flSort.visibility = View.GONE
            SortListFragment("2")
        }

        // tapping the panel background closes it
        flSort.setOnClickListener {
            flSort.visibility = View.GONE
        }
    }

    // Sorts the fragment at defaultIndex, the tab shown first or selected since. Does nothing when
    // there are no tabs.
    private fun SortListFragment(flag: String) {
        // The cast relies on initTabs filling fragments only with HomeBannerListFragment
        // instances.
        if (fragments.size > 0)
            (fragments[defaultIndex] as HomeBannerListFragment).sortList(flag)
    }

    override fun initData() {
        // Fetches the filter options with showLoading false.
        initPopupList(false)
    }

    // Fetches the filter conditions on the IO scheduler and applies them on the main thread, after
    // resetting the confirm button text so that it drops any "(n)" count.
    private fun initPopupList(showLoading: Boolean) {
        btBannerOk.text = resources.getText(R.string.home_screen_ok)
        APIClient.getInstance()
            .instanceRetrofit(BaseApi::class.java)
            .getGoodsCondition()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<GoodsConditionBean>>(this, showLoading) {
                override fun success(data: List<GoodsConditionBean>?) {
                    // A null or empty response keeps the options already shown.
                    if (data != null && data.isNotEmpty()) {
                        popupList.clear()
                        // The old list is emptied, then popupList points at a new mutable copy
                        // that is handed to the adapter.
                        popupList = data.toMutableList()
                        homeBannerScreenAdapter.datas = popupList
                    }
                }

                override fun failure(msg: String?) {
                    // A null message shows no toast.
                    msg?.shortToast(this@HomeBannerDataActivity)
                }
            })
    }

    // Builds tab beans from mCategoryList, then one fragment per tab, binds them to the pager and
    // loads the start tab. Example: three categories and tabId 1 give four tabs and typeId 2, so
    // the start tab is the second category.
    private fun initTabs() {
        val tabs = ArrayList<BaseTabBean>()
        if (mCategoryList.isNotEmpty()) {
            if (mCategoryList.size > 0) {
                // leading "all" tab for the parent category
                val bean = mCategoryList[0]
                // The "all" tab takes its values from the first category's pid and has an empty
                // last argument, where each category tab passes its own id.
                val categoryPid = bean.pid
                tabs.add(BaseTabBean("全部", categoryPid.toString(), categoryPid, ""))
                for (category in mCategoryList) {
                    tabs.add(
                        BaseTabBean(
                            category.label,
                            category.pid.toString(),
                            category.id,
                            category.id.toString()
                        )
                    )
                }
                // account for the leading "all" tab
                typeId += 1
            }
        }

        for (bean in tabs) {
            // Each fragment gets its tab's tabPID and tabIDStr; upData is later called with the
            // same pair.
            val fragment = HomeBannerListFragment(bean.tabPID, bean.tabIDStr)
            fragments.add(fragment)
        }

        homeViewpager.adapter = BasePagerAdapter(supportFragmentManager, fragments, tabs)
        homeTabs.setViewPager(homeViewpager)
        homeTabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Keeps sorting and filtering aimed at the tab now shown, and reloads that tab
                // through upData.
                defaultIndex = position

                val fragment = fragments[position] as HomeBannerListFragment
                mCurrentFragment = fragment
                fragment.upData(
                    tabs[position].tabPID,
                    tabs[position].tabIDStr,
                    this@HomeBannerDataActivity
                )
            }

            override fun onTabReselect(position: Int) {}
        })
        homeTabs.currentTab = typeId

        // Loads the start tab directly and points defaultIndex and mCurrentFragment at it; skipped
        // when there are no categories, which leaves mCurrentFragment uninitialized.
        if (tabs.isNotEmpty() && tabs.size > 0 && fragments.isNotEmpty() && fragments.size > 0) {
            val fragment = fragments[typeId]
            val categoryIDStr = tabs[typeId].tabIDStr
            val categoryPID = tabs[typeId].tabPID

            mCurrentFragment = (fragment as HomeBannerListFragment)
            defaultIndex = typeId
            fragment.upData(categoryPID, categoryIDStr, this)
        }
    }
}
