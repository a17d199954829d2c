/*
 * Picture-choosing screen that pairs a QMUI view pager with a QMUI tab bar. initView builds the
 * pager pages, styles the bar, adds one tab per title from initTabs and then links the bar to the
 * pager. Pages and titles pair by index, and there is one of each here. Other screens open it
 * through the companion startActivity.
 */
package com.android.baselibrary.picture

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.Fragment
import com.android.baselibrary.R
import com.android.baselibrary.adapter.SelectPicturePagerAdapter
import com.android.baselibrary.commonbase.CommonBaseActivity
import com.android.baselibrary.picture.fg.ShowPhotoFragment
import com.android.baselibrary.utils.setBarTextModal
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import kotlin.jvm.JvmStatic

/**
 *选择照片
 */
class SelectPictureActivity :
    CommonBaseActivity(R.layout.activity_select_picture) {
    lateinit var qmuiViewPager: QMUIViewPager
    lateinit var qmuiTabSegment: QMUITabSegment
    lateinit var currentSelectFragment: Fragment

    override fun initView() {
        setBarTextModal(this, false)
        qmuiViewPager = findViewById(R.id.pictureViewpager)
        qmuiTabSegment = findViewById(R.id.pictureTabs)
        // Pages are shown in list order and match the titles from initTabs by index.
        val list = ArrayList<Fragment>()
        list.add(ShowPhotoFragment())
        val adapter = SelectPicturePagerAdapter(supportFragmentManager, list)
        qmuiViewPager.adapter = adapter
        // The indicator height is 2 dp converted to pixels for the screen density, for example 6
        // px at density 3.
        qmuiTabSegment.setIndicator(
            QMUITabIndicator(
                QMUIDisplayHelper.dp2px(this, 2),
                false,
                true
            )
        )
        // The 20 dp value is used both as the gap between scrolling tabs and as the bar's left and
        // right padding, which is 60 px at density 3.
        var tabSpace: Int = QMUIDisplayHelper.dp2px(this, 20)
        qmuiTabSegment.setItemSpaceInScrollMode(tabSpace)
        qmuiTabSegment.setPadding(tabSpace, 0, tabSpace, 0)
        qmuiTabSegment.right = tabSpace

        val normalTextSize = QMUIDisplayHelper.dp2px(this, 14)
        val selectedTextSize = QMUIDisplayHelper.dp2px(this, 16)
        // One builder is shared, so the colours and the 14/16 dp normal and selected text sizes
        // carry over to every tab, and only the text changes on each loop pass.
        val builder = qmuiTabSegment.tabBuilder()
        builder.skinChangeWithTintColor(false)
            .setSelectColor(Color.WHITE)
            .setNormalColor(Color.parseColor("#7F7F7F"))
            .setTextSize(normalTextSize, selectedTextSize)
            .setDynamicChangeIconColor(false)
        val tabs= ArrayList<QMUITab>()
        for (s in initTabs()) {
            tabs.add(builder.setText(s).build(this))
        }
        for (tab in tabs) {
            qmuiTabSegment.addTab(tab)
        }

        // This runs after the tabs are added. Passing false keeps those tabs instead of taking
        // titles from the pager adapter.
        qmuiTabSegment.setupWithViewPager(qmuiViewPager, false)
        // All four callbacks are empty.
        qmuiTabSegment.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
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
     * Tab titles, one per pager page and in page order.
     */
    fun initTabs(): ArrayList<String> {
        val tabs = ArrayList<String>()
        tabs.add("相册")
        return tabs
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Context?) {
            // A null context starts nothing.
            if (activity == null) return
            val intent = Intent(
                activity,
                SelectPictureActivity().javaClass
            )
            activity?.startActivity(intent)
        }
    }

}
