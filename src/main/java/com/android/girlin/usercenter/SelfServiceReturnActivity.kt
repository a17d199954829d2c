/*
 * Shows a screen with two swipeable pages, each a fragment, under a row of text tabs. initView
 * finds the header, tab segment and pager, then calls initData. initData puts ReturnFragment and
 * SelfReturnFragment into a pager adapter, styles the tabs, builds one tab per label from initTabs
 * and links the tabs to the pager. Pages, labels and the listener's indexes share one order, so
 * index 0 is ReturnFragment and index 1 is SelfReturnFragment. Selecting a tab makes that fragment
 * reload its data.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.baselibrary.base.BaseActivity
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.UserCenterFemalePagerAdapter
import com.android.girlin.usercenter.fragment.ReturnFragment
import com.android.girlin.usercenter.fragment.SelfReturnFragment
import com.android.girlin.usercenter.presenter.RefundAndAfterSalesPresenter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class SelfServiceReturnActivity: BaseActivity<RefundAndAfterSalesPresenter>() {
    lateinit var homeTabs: QMUITabSegment
    lateinit var homeViewpager: QMUIViewPager
    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, SelfServiceReturnActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_refund_and_after_sales
    }

    override fun recycle() {

    }

    override fun createP(): RefundAndAfterSalesPresenter {
        return (RefundAndAfterSalesPresenter())
    }

    override fun initView() {
        val userCenterAppBar = findViewById<LinearLayout>(R.id.userCenterAppBarCom)
        initHeader(userCenterAppBar)
        setBarTextModal(this, true)
        findViewById<TextView>(R.id.tv_title_center).text = "自助退货"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBackPressed()
        }
        homeTabs = findViewById(R.id.homeTabs_)
        homeTabs.setMode(1)
        homeViewpager = findViewById(R.id.homeViewpager_)
        // initData uses homeTabs and homeViewpager, so it must run after both lookups above.
        initData()

    }

    fun initData(){
        val mReturnFg = ReturnFragment("1")
        val mSelfReturnFg = SelfReturnFragment("2")
        // The order of this list fixes each fragment's pager index, and it must match the labels
        // from initTabs and the indexes handled by the tab listener.
        val list = ArrayList<Fragment>()
        list.add(mReturnFg)
        list.add(mSelfReturnFg)
        val mPagerAdapter = UserCenterFemalePagerAdapter(supportFragmentManager, list)
        homeViewpager.adapter = mPagerAdapter
        homeTabs.setIndicator(QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 0), false, true))
        // The same 20 dp value is used as the gap between tabs in scroll mode and as the left and
        // right padding of the tab row.
        val space = QMUIDisplayHelper.dp2px(this, 20)
        homeTabs.setItemSpaceInScrollMode(space)
        homeTabs.setPadding(space, 0, space, 0)
        homeTabs.setRight(space)
        val textSize = QMUIDisplayHelper.dp2px(this, 14)
        val iconSize = QMUIDisplayHelper.dp2px(this, 14)
        // One builder is shared, so the colors and sizes set here carry over to every tab, and
        // each build call below only changes the text.
        val builder = homeTabs.tabBuilder()
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.BLACK)
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(textSize, iconSize)
            .setDynamicChangeIconColor(false)
        val items = ArrayList<QMUITab>()
        val stringList = initTabs()

        val tabCount = stringList.size
        for (i in 0 until tabCount) {
            items.add(
                builder
                    .setText(stringList[i])
                    .build(this)
            )
        }
        for (item in items) {
            homeTabs.addTab(item)
        }
        // Runs after the adapter is set and the tabs are added, and ties tab selection to page
        // swiping in both directions.
        homeTabs.setupWithViewPager(homeViewpager, false)
        // Only a change of selection reloads data; tapping the tab that is already selected goes
        // to onTabReselected, which does nothing.
        homeTabs.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                when (index) {
                    0 -> {
                        mReturnFg.initData()
                    }
                    1 ->{
                        mSelfReturnFg.initData()
                    }
                }
            }

            override fun onTabUnselected(i: Int) {

            }

            override fun onTabReselected(i: Int) {

            }

            override fun onDoubleTap(i: Int) {

            }

        })
    }

    /**
     * Labels are returned in display order, so the first names page 0 and the second names page 1.
     */
    fun initTabs(): ArrayList<String> {
        val tags = ArrayList<String>()
        tags.add("退货申请")
        tags.add("申请记录")
        return tags
    }
}
