/*
 * Horizontally scrolling tab strip built from a ViewPager's page titles. setViewPager inflates one
 * tab per adapter page into an inner LinearLayout; a tab click switches the pager and reports to
 * OnTabSelectListener. Each page change recolors the tabs and scrolls the selected tab toward the
 * center. currentTab reads and writes the pager's current item, so it only has an effect after
 * setViewPager.
 */
package com.android.baselibrary.view.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.baselibrary.R
import com.android.baselibrary.view.tablayout.listener.OnTabSelectListener

/**
 * 可横向滑动的标签栏，标签取自 ViewPager 的页标题，与 ViewPager 联动
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    /**
     * Sole child of the scroll view; tabs are added in adapter order, so a child's index equals
     * its page position.
     */
    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private var listener: OnTabSelectListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer)
    }

    /**
     * Reads 0 and ignores writes while no pager is attached.
     */
    var currentTab: Int
        get() = viewPager?.currentItem ?: 0
        set(value) {
            viewPager?.currentItem = value
        }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    fun setViewPager(vp: ViewPager) {
        viewPager = vp
        tabsContainer.removeAllViews()
        val adapter = vp.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = LayoutInflater.from(context).inflate(R.layout.layout_tab, tabsContainer, false)
            tab.findViewById<TextView>(R.id.tv_tab_title).text = adapter.getPageTitle(i)
            tab.setOnClickListener {
                // Tapping the tab that is already selected reports a reselect instead of changing
                // the page.
                if (vp.currentItem != i) {
                    vp.currentItem = i
                    listener?.onTabSelect(i)
                } else {
                    listener?.onTabReselect(i)
                }
            }
            tabsContainer.addView(tab)
        }
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }
        })
        // Colors and centers the starting page right away, because onPageSelected only fires on
        // later changes.
        updateTabs(vp.currentItem)
    }

    private fun updateTabs(position: Int) {
        for (i in 0 until tabsContainer.childCount) {
            val title = tabsContainer.getChildAt(i).findViewById<TextView>(R.id.tv_tab_title)
            title.setTextColor(if (i == position) Color.BLACK else Color.parseColor("#999999"))
        }
        val tab = tabsContainer.getChildAt(position) ?: return
        // Centers the tab: with a view width of 1000 and a 200-wide tab at left 900, scrollX
        // becomes 900 - 400 = 500, so the tab sits at 400..600 on screen.
        smoothScrollTo(tab.left - (width - tab.width) / 2, 0)
    }
}
