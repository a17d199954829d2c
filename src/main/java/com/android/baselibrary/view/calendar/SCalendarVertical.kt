/*
 * Hosts the calendar list inflated from calendar_layout_vertical and hands nearly all logic to a
 * CalendarAdapter. initViews must come first: it stores the adapter and sets a seven-column grid.
 * setConfig, setOnCalendarChooseListener, setEventDates, setDateClickable and setDataList all
 * forward to that adapter. Calling any of them before initViews throws, because the lateinit
 * adapter is not set.
 */
package com.android.baselibrary.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.R
import com.android.baselibrary.view.calendar.adapter.CalendarAdapter
import com.android.baselibrary.view.calendar.model.CalendarEventModel
import com.android.baselibrary.view.calendar.model.CalendarVerticalConfig

/**
 * 竖向日历：星期栏加按月排列的日期，选择规则见 CalendarAdapter
 */
class SCalendarVertical @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val rvCalendar: RecyclerView
    private lateinit var adapter: CalendarAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.calendar_layout_vertical, this)
        rvCalendar = findViewById(R.id.rvCalendar)
    }

    fun initViews(adapter: CalendarAdapter) {
        this.adapter = adapter
        val manager = GridLayoutManager(context, 7)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Month title rows take all 7 spans so each month starts on a fresh row. The leading
            // blank day cells then shift the 1st under its weekday.
            override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == CalendarAdapter.TYPE_MONTH) 7 else 1
        }
        rvCalendar.layoutManager = manager
        rvCalendar.adapter = adapter
    }

    fun setOnCalendarChooseListener(listener: CalendarAdapter.OnCalendarRangeChooseListener) {
        adapter.listener = listener
    }

    fun setConfig(config: CalendarVerticalConfig) {
        // Applies the week bar and its colors, then rebuilds from the current month with config's
        // start and end dates. That rebuild also reapplies the stored events.
        findViewById<Group>(R.id.gWeek).visibility = if (config.isShowWeek) VISIBLE else GONE
        val week = findViewById<ViewGroup>(R.id.vWeek)
        // Assumes every child of vWeek is a TextView; any other child fails the cast.
        for (i in 0 until week.childCount) (week.getChildAt(i) as TextView).setTextColor(config.colorWeek)
        adapter.config = config
        adapter.setData(0, config.startDate, config.endDate)
    }

    fun setEventDates(events: List<CalendarEventModel>) {
        adapter.setEvents(events)
    }

    fun setDateClickable(clickable: Boolean) {
        adapter.clickable = clickable
    }

    /**
     * 显示从本月起偏移 offset 个月的日期，并带上已选的开始、结束日
     */
    fun setDataList(offset: Int, startDate: Int, endDate: Int) {
        // Replaces the chosen range with the given dates, as setConfig does with config's dates.
        adapter.setData(offset, startDate, endDate)
    }
}
