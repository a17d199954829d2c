/*
 * Drives SCalendarVertical directly and records every listener call, to check how taps become
 * start and end dates. Dates are ints: year Y and month M give Y*10000 + M*100, and day d adds d.
 * The tap helper idles the main looper before searching, so the list is laid out.
 */
package com.android.baselibrary.view.calendar

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.R
import com.android.baselibrary.view.calendar.adapter.CalendarAdapter
import com.android.baselibrary.view.calendar.model.CalendarVerticalConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SCalendarVerticalTest {
    @Test
    fun tapsChooseStartThenEndAndEarlierOrLaterTapsStartAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calendar = SCalendarVertical(activity)
        activity.setContentView(calendar)
        val calls = mutableListOf<String>()
        calendar.initViews(CalendarAdapter(activity))
        calendar.setOnCalendarChooseListener(object : CalendarAdapter.OnCalendarRangeChooseListener {
            override fun onRangeDate(startDate: Int, endDate: Int) { calls += "range $startDate-$endDate" }
            override fun onStartDate(startDate: Int) { calls += "start $startDate" }
            override fun onEndDate(endDate: Int) { calls += "end $endDate" }
        })
        calendar.setConfig(CalendarVerticalConfig.Builder().build())
        calendar.setDataList(1, 0, 0)
        val rv = calendar.findViewById<RecyclerView>(R.id.rvCalendar)
        fun tap(day: Int) {
            shadowOf(Looper.getMainLooper()).idle()
            (0 until rv.childCount).map(rv::getChildAt).first { it.findViewById<TextView?>(R.id.tv_day)?.text == "$day" }.performClick()
        }
        // Traced: 10 sets a start; 5 is earlier, so it becomes the new start; 12 is later, so it
        // ends the range and reports 5 to 12; 20 comes after a finished range and starts again.
        tap(10); tap(5); tap(12); tap(20)
        // Moving to day 1 first keeps adding a month from overflowing, e.g. from the 31st into the
        // month after next.
        val next = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        // Calendar.MONTH counts from zero, hence the +1.
        val m = next.get(Calendar.YEAR) * 10000 + (next.get(Calendar.MONTH) + 1) * 100
        assertEquals(listOf("start ${m + 10}", "start ${m + 5}", "end ${m + 12}", "range ${m + 5}-${m + 12}", "start ${m + 20}"), calls)
    }
}
