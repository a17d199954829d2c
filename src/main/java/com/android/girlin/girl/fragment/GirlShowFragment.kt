/*
 * Builds a scrollable tab bar with one paged list per category and keeps the chosen tab's data in
 * its page. requestData seeds tabList with a fixed first tab of id 0 and fetches the category list
 * on an IO thread. It appends the children of the first returned category and then calls initTabs
 * on the main thread, on success or failure alike, so the fixed tab always appears. initTabs pairs
 * each tab bean with a new GirShowLiveListFragment, links the tab segment to the view pager, and
 * calls upData on a page with its tab's label and id when that tab is selected. tabName holds the
 * label of the tab last selected.
 */
package com.android.girlin.girl.fragment

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.android.baselibrary.bean.BaseTabBean
import com.android.baselibrary.bean.CategoryMainBeanItem
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.net.APIClient
import com.android.baselibrary.net.APIResponse
import com.android.girlin.R
import com.android.girlin.api.AppAPI
import com.android.girlin.girl.adapter.GirlMainPagerAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GirlShowFragment: CommonBaseFragment(R.layout.fragment_girl_show) {

    /**
     * Ordered tab beans. Index i is tab i and page i in initTabs, which builds both from this list
     * in one loop, so the indexes stay aligned.
     */
    val tabList = mutableListOf<BaseTabBean>()
      var defaultIndex = 0
    /**
     * Set first in initTabs; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var tabName: String
    /**
     * Passed unchanged to every page's constructor and to each upData call.
     */
    private  val  fragmentType= "show"
    override fun initView() {
    }

    override fun initData() {
        requestData()
    }

    private fun requestData() {
        // Clearing first keeps a repeated request from stacking duplicate tabs.
        tabList.clear()
        tabList.add(BaseTabBean("推荐","",0,"0"))
        APIClient.instance.instanceRetrofit(AppAPI::class.java)
            .categoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : APIResponse<List<CategoryMainBeanItem?>?>(requireContext(),false){
                override fun success(objectT: List<CategoryMainBeanItem?>?) {
                    // The reply can arrive after the fragment is detached or its view destroyed,
                    // and initTabs calls requireView, which would throw then.
                    if (!isAdded || view == null) return
                   if (objectT!=null){
                       if (objectT.size>0){
                           // Only the first category's children become tabs; a null first item or
                           // empty children leave just the fixed tab. Example: children A (id 3)
                           // and B (id 7) give tabs [fixed 0, A 3, B 7].
                           objectT.get(0)?.run {
                                val children = children
                                if (children!=null&&children.size>0){
                                    children.forEach {
                                        tabList.add(BaseTabBean(it.label,"",it.id,it.id.toString()))
                                    }
                                }
                           }
                       }
                   }
                    initTabs()
                }

                // The fixed tab is still shown, so the pager never ends up with no pages.
                override fun failure(errorMsg: String?) {
                    if (!isAdded || view == null) return
                    initTabs()
                }

            })
    }

    fun initTabs(){
        // tabList[0] always exists here because requestData adds the fixed tab before any
        // response.
        tabName = tabList[0].label
        val mFragmentList: MutableList<Fragment> = java.util.ArrayList()
        // Example: at a density of 3, the normal 15 dp text is 45 px and the selected 18 dp text
        // is 54 px.
        val normalTextSize: Int = QMUIDisplayHelper.dp2px(context, 15)
        val selectTextSize: Int = QMUIDisplayHelper.dp2px(context, 18)
        val builder: QMUITabBuilder = requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).tabBuilder()
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.BLACK)
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(normalTextSize, selectTextSize)
            .setDynamicChangeIconColor(false)
        // Tabs and pages are built in the same pass, so they come out in the same count and order.
        val newTabList: MutableList<QMUITab> = java.util.ArrayList<QMUITab>()
        for (bean in tabList) {
            newTabList.add(builder.setText(bean.label).build(context))
            mFragmentList.add(GirShowLiveListFragment(fragmentType))
        }
        val mPageAdapter =
            GirlMainPagerAdapter(childFragmentManager, mFragmentList)
        requireView().findViewById<QMUIViewPager>(R.id.girlShowVp).adapter = mPageAdapter
        // A limit equal to the page count keeps every page attached instead of recreating pages on
        // swipe.
        requireView().findViewById<QMUIViewPager>(R.id.girlShowVp).offscreenPageLimit = mFragmentList.size
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).setIndicator(
            QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 0), false, true)
        )
        val itemSpaceInScrollMode: Int = QMUIDisplayHelper.dp2px(context, 15)
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).setItemSpaceInScrollMode(itemSpaceInScrollMode)
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).setPadding(itemSpaceInScrollMode, 0, itemSpaceInScrollMode, 0)
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).mode = QMUIBasicTabSegment.MODE_SCROLLABLE
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).setRight(itemSpaceInScrollMode)
        // Tabs are added to the segment before setupWithViewPager links it to the pager.
        for (tab in newTabList) {
            requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).addTab(tab)
        }
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).setupWithViewPager(requireView().findViewById<QMUIViewPager>(R.id.girlShowVp), false)
        requireView().findViewById<QMUITabSegment>(R.id.girlShowTab).addOnTabSelectedListener(object :
            QMUIBasicTabSegment.OnTabSelectedListener{
            override fun onTabSelected(index: Int) {
                // Updates the shared tabName so it always follows the current selection.
                tabName = tabList[index].label
                var fm = mFragmentList.get(index)
                // Every page is added up front (offscreenPageLimit above), so the selected one loads.
                if (fm.isAdded){
                    (fm as GirShowLiveListFragment).upData(tabName,tabList[index].tabID,fragmentType)
                }
            }

            override fun onDoubleTap(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }
        })
        // The first page gets its data directly here, using tab 0's label and id.
        if(tabList.isNullOrEmpty()==false && tabList.size>0 && mFragmentList.isNullOrEmpty() == false && mFragmentList.size > 0){
            tabName = tabList[0].label
            (mFragmentList[0] as GirShowLiveListFragment).upData(tabName, tabList[0].tabID,fragmentType)
        }
    }


}
