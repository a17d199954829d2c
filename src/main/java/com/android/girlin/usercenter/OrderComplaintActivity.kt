/*
 * Shows a two-page order-appeal screen with a tab strip over a view pager: page 0 holds the
 * new-appeal fragment and page 1 holds the appeal-record fragment. initView binds the header and
 * both views, then calls initData. The call has to come last because initData reads the lateinit
 * homeTabs and homeViewpager. initData builds the pager adapter, styles the tabs and adds one tab
 * per title from initTabs. It then links the tabs to the pager and reloads whichever page is
 * selected. Tab order and pager order must stay in step, since the selection listener maps index 0
 * and 1 to the two fragments.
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
import com.android.girlin.usercenter.fragment.GrievanceRecordFragment
import com.android.girlin.usercenter.fragment.NewAppealFragment
import com.android.girlin.usercenter.presenter.RefundAndAfterSalesPresenter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * 订单申诉
 */
class OrderComplaintActivity : BaseActivity<RefundAndAfterSalesPresenter>() {

    lateinit var homeTabs //分类标签
            : QMUITabSegment
    lateinit var homeViewpager //分类列表
            : QMUIViewPager

    override fun createP(): RefundAndAfterSalesPresenter {
        return RefundAndAfterSalesPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_refund_and_after_sales
    }

    override fun initView() {
        val appBar: LinearLayout = findViewById(R.id.userCenterAppBarCom)
        initHeader(appBar) // 是否添加沉浸状态栏
        setBarTextModal(this, true)
        findViewById<TextView>(R.id.tv_title_center).text = "订单申诉"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBackPressed()
        }
        homeTabs = findViewById(R.id.homeTabs_)
        // Fixed mode gives each of the two tabs a share of the strip's width instead of letting
        // them scroll.
        homeTabs.mode = QMUITabSegment.MODE_FIXED
        homeViewpager = findViewById(R.id.homeViewpager_)
        initData()
    }

    fun initData() {
        // The order of these adds sets the page indices that onTabSelected relies on.
        val pagers = ArrayList<Fragment>()
        val newAppeal = NewAppealFragment()
        val grievanceRecord = GrievanceRecordFragment()
        pagers.add(newAppeal)
        pagers.add(grievanceRecord)
        val adapter = UserCenterFemalePagerAdapter(supportFragmentManager, pagers)
        homeViewpager.adapter = adapter
        homeTabs.setIndicator(
            QMUITabIndicator(
                QMUIDisplayHelper.dp2px(
                    this,
                    0
                ), false, true
            )
        )
        // 20dp is turned into pixels once and used for the left and right padding.
        val margin = QMUIDisplayHelper.dp2px(this, 20)
        homeTabs.setItemSpaceInScrollMode(margin)
        homeTabs.setPadding(margin, 0, margin, 0)
        homeTabs.setRight(margin)

        // Both sizes are 14dp, so a selected tab is marked only by its colour: black when
        // selected, grey when not.
        val selectSize = QMUIDisplayHelper.dp2px(this, 14)
        val normalSize = QMUIDisplayHelper.dp2px(this, 14)
        val builder = homeTabs.tabBuilder()
        builder.skinChangeWithTintColor(false)
        builder.setSelectColor(Color.BLACK).setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(selectSize, normalSize)
            .setDynamicChangeIconColor(false)


        // One tab is built per title, so initTabs must return exactly as many titles as there are
        // pages (two here).
        val tabs: MutableList<QMUITab> = ArrayList()
        val titles: MutableList<String> = initTabs()
        for (s in titles) {
            tabs.add(builder.setText(s).build(this))
        }
        for (tab in tabs) {
            homeTabs.addTab(tab)
        }
        homeTabs.setupWithViewPager(homeViewpager, false)
        homeTabs.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Each branch checks isAdded first, so a tab switch before the pager has attached
                // that fragment triggers no reload.
                when (index) {
                    0 -> if (newAppeal.isAdded) newAppeal.orderAppeal()
                    1 -> if (grievanceRecord.isAdded) grievanceRecord.onLoadData()
                }
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }
        })
    }

    fun initTabs(): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        list.add("新增申诉")
        list.add("申诉记录")
        return list
    }

    override fun recycle() {
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // With a null context the intent is still built, but nothing is started.
            val intent = Intent(activity, OrderComplaintActivity().javaClass)
            activity?.startActivity(intent)
        }
    }

}
