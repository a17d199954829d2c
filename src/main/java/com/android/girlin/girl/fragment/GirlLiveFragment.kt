/*
 * Builds a scrollable tab strip with six fixed category titles and links it to a ViewPager that
 * holds one GirShowLiveListFragment per title, each created with the type "live". initData calls
 * initTabs, which fills tabName, the pages and the styled tabs. Tabs and pages share indexes, so
 * the titles list and the page list must stay the same length and order. Selecting a tab records
 * its title and calls upData on the page at that index.
 */
package com.android.girlin.girl.fragment

import android.graphics.Color

import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.girlin.R
import com.android.girlin.girl.adapter.GirlMainPagerAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

import kotlinx.android.synthetic.main.fragment_girl_live.*

class GirlLiveFragment : CommonBaseFragment(R.layout.fragment_girl_live) {
    var defaultIndex: Int = 0
    // Set in initTabs; reading it before initData has run throws, because it is lateinit.
    lateinit var tabName: String
    private var fragmentType: String = "live"

    override fun initView() {
    }

    override fun initData() {
        initTabs()
    }

    private fun initTabs() {
        val tabSe = ArrayList<String>()
        tabSe.add("推荐")
        tabSe.add("视频")
        tabSe.add("洛丽塔Lolita")
        tabSe.add("JK制服")
        tabSe.add("礼服")
        tabSe.add("旗袍")
        tabName = tabSe[0]

        // One page fragment per title, built in the same order, so tab index i maps to page i.
        val pageAdapter = ArrayList<GirShowLiveListFragment>()
        val length = tabSe.size
        for (i in 0 until length) {
            pageAdapter.add(GirShowLiveListFragment(fragmentType))
        }
        girlLiveVp.adapter = GirlMainPagerAdapter(childFragmentManager, pageAdapter)
        girlLiveTab.setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 0), false, true))

        // The same 15 dp value is used as the gap between tabs, the horizontal padding and the
        // right edge.
        val space = QMUIDisplayHelper.dp2px(context, 15)
        girlLiveTab.setItemSpaceInScrollMode(space)
        girlLiveTab.setPadding(space, 0, space, 0)
        girlLiveTab.mode = QMUITabSegment.MODE_SCROLLABLE
        girlLiveTab.setRight(space)

        val normalTextSize = QMUIDisplayHelper.dp2px(context, 15)
        val selectTextSize = QMUIDisplayHelper.dp2px(context, 18)
        // One builder is reused for every tab, so each tab gets the same colors and sizes and
        // differs only by the text set before build.
        val builder = girlLiveTab.tabBuilder()
        builder.skinChangeWithTintColor(false)
                .setSelectColor(Color.BLACK)
                .setNormalColor(Color.parseColor("#7F7F7F"))
                .setTextSize(normalTextSize, selectTextSize)
                .setDynamicChangeIconColor(false)

        val tabList = ArrayList<QMUITab>()
        for (str in tabSe) {
            tabList.add(builder.setText(str).build(context))
        }

        for (tab in tabList) {
            girlLiveTab.addTab(tab)
        }
        // Passing false keeps the tabs added above rather than taking titles from the pager
        // adapter.
        girlLiveTab.setupWithViewPager(girlLiveVp, false)

        girlLiveTab.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                tabName = tabSe[index]
                // Each selection calls upData on that tab's page with an empty string, 0 and the
                // fragment type. This happens on every switch, not only the first.
                pageAdapter[index].upData("", 0, fragmentType)
            }

            override fun onTabUnselected(index: Int) {}

            override fun onTabReselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}
        })
    }
}
