/*
 * A help screen with two swipeable help pages and four tappable rows. initView sets up the title
 * bar, wires the rows, and then builds the tabs. initTabs turns one list of titles into both the
 * pager's fragments and the tab segment's tabs. Because both come from that list in the same
 * order, tab i always matches page i. onClick sends three of the rows to their own screens through
 * each screen's startActivity.
 */
package com.android.girlin.usercenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.utils.dp2px
import com.android.baselibrary.utils.setBarTextModal
import com.android.girlin.R
import com.android.girlin.usercenter.adapter.MyOrderPagerAdapter
import com.android.girlin.usercenter.fragment.HelpAndServiceFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class HelpAndCustomerServiceActivity : CommonBaseActivity(R.layout.activity_help_and_customer_service),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            val intent = Intent(activity, HelpAndCustomerServiceActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun initView() {
        initHeader(findViewById<LinearLayout>(R.id.userCenterAppBar))
        setBarTextModal(this, true)
        findViewById<TextView>(R.id.tv_title_center).text = "帮助与客服"
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            onBackPressed()
        }
        initClick()
        initTabs()
    }

    override fun initData() { }

    /**
     * The titles list drives everything after it, so adding a title here adds both a page and a
     * tab, and they stay aligned by index.
     */
    private fun initTabs() {
        var arrays = ArrayList<String>()
        arrays.add("商城问题")
        arrays.add("社区问题")
        var mFragments = ArrayList<Fragment>()
        for (title in arrays) {
            // Each fragment gets its own title string, so the two pages differ only by the title
            // passed in.
            var homeFm = HelpAndServiceFragment(title)
            mFragments.add(homeFm)
        }
        // The adapter gets the activity's supportFragmentManager and the fragment list, in the
        // same order as the titles.
        val pageadapter = MyOrderPagerAdapter(
            supportFragmentManager, mFragments
        )
        findViewById<QMUIViewPager>(R.id.userHelpServiceViewP).adapter = pageadapter
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).setIndicator(
            QMUITabIndicator(
                dp2px(0), false, true)
        )
        // The 15dp value is reused for item spacing, the left and right padding, and setRight, so
        // changing it here changes all of them together.
        var tab_horizontal_padding = dp2px(15)
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).setItemSpaceInScrollMode(tab_horizontal_padding)
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).setPadding(tab_horizontal_padding, 0, tab_horizontal_padding, 0)
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).mode = 1
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).setRight(tab_horizontal_padding)
        //标题名称字体大小
        val normalSize: Int = dp2px(15)
        val selectSize: Int = dp2px(18)
        val builder = findViewById<QMUITabSegment>(R.id.userHelpServiceTab).tabBuilder()
        // The builder is set up once and reused: each loop pass below only swaps the text before
        // build, so both tabs share these colors and sizes.
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.BLACK)
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(normalSize, selectSize)
            .setDynamicChangeIconColor(false)
        var tabs: ArrayList<QMUITab> = ArrayList<QMUITab>()
        for (i in 0 until arrays.size) {
            // Tabs are built from the same titles list, so for the two titles here the tabs come
            // out as index 0 and index 1, matching the two fragments.
            val itemTab: QMUITab = builder.setText(arrays[i]).build(this)
            tabs.add(itemTab)
        }
        for (normalTab in tabs) {
            findViewById<QMUITabSegment>(R.id.userHelpServiceTab).addTab(normalTab)
        }
        // This links the segment to the pager after the tabs have been added, so tapping a tab and
        // swiping a page stay in step.
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).
        setupWithViewPager(findViewById<QMUIViewPager>(R.id.userHelpServiceViewP), false);
        findViewById<QMUITabSegment>(R.id.userHelpServiceTab).addOnTabSelectedListener(object :
            QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }
        })
    }

    /**
     * All four rows share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initClick() {
        findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(this)
    }

    /**
     * v is nullable, so a null view gives a null id and matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_1 -> {
                ComplaintFeedbackActivity.startActivity(this)
            }
            R.id.ll_2 -> {
                OrderComplaintActivity.startActivity(this)
            }
            R.id.ll_3 -> {
                SelfServiceReturnActivity.startActivity(this)
            }
            R.id.ll_4 -> {

            }
        }
    }
}
