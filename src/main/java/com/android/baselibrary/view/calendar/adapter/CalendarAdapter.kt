/*
 * Builds a flat list of month headers and day cells and binds them with colors from config and
 * events. It also tracks a chosen start and end date. setData fills the items from the offset
 * month for countMonth months. setEvents then matches events to days by date and refreshes. Taps
 * on enabled days go through choose, which updates the range, notifies the listener and rebinds
 * everything. Dates are yyyyMMdd integers, so plain comparison orders them within and across
 * months.
 */
package com.android.baselibrary.view.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.R
import com.android.baselibrary.view.calendar.model.CalendarDay
import com.android.baselibrary.view.calendar.model.CalendarEventModel
import com.android.baselibrary.view.calendar.model.CalendarVerticalConfig
import com.android.baselibrary.view.calendar.model.Lunar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 按月排列的日期。选择租期：第一次点为开始日；再点不早于开始日的一天为结束日，得到区间；
 * 点得比开始日早，或区间已选完再点，都重新作为开始日。今天以前的日期不可点。日期均为 yyyyMMdd。
 */
class CalendarAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onStartDate fires when a new start is picked. A completed range fires onEndDate and then
     * onRangeDate.
     */
    interface OnCalendarRangeChooseListener {
        fun onRangeDate(startDate: Int, endDate: Int)

        fun onStartDate(startDate: Int)

        fun onEndDate(endDate: Int)
    }

    private val items = mutableListOf<CalendarDay>()
    /**
     * Read at bind time and in setData; its countMonth decides how many months are built.
     */
    var config = CalendarVerticalConfig()
    var listener: OnCalendarRangeChooseListener? = null
    /**
     * When false, taps do nothing and rendering is unchanged.
     */
    var clickable = true
    private var events: List<CalendarEventModel> = emptyList()
    /**
     * 0 means not chosen, and both choose and onBindViewHolder rely on that.
     */
    private var startDate = 0
    private var endDate = 0
    /**
     * Computed once, when the adapter is created.
     */
    private val today = dateOf(Calendar.getInstance())

    /**
     * 从本月起偏移 offset 个月，显示 config.countMonth 个月
     */
    fun setData(offset: Int, start: Int, end: Int) {
        startDate = start
        endDate = end
        items.clear()
        val cal = Calendar.getInstance()
        // Setting the 1st before moving months makes dateOf(cal) the month's first day, and each
        // day number is then first plus an index.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.MONTH, offset)
        repeat(config.countMonth) {
            val first = dateOf(cal)
            items.add(CalendarDay(first, Lunar(), true, TYPE_MONTH))
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so a month starting on Wednesday (4) gets 3
            // blank cells, putting the 1st in the fourth column.
            repeat(cal.get(Calendar.DAY_OF_WEEK) - 1) { items.add(CalendarDay(0, Lunar(), false, TYPE_DAY)) }
            // first + it works because days of one month differ only in the last two digits:
            // 20240301 + 30 = 20240331.
            repeat(cal.getActualMaximum(Calendar.DAY_OF_MONTH)) { items.add(CalendarDay(first + it, Lunar(), true, TYPE_DAY)) }
            cal.add(Calendar.MONTH, 1)
        }
        // Reapplies the last event list to the new day items; this also triggers the refresh.
        setEvents(events)
    }

    fun setEvents(list: List<CalendarEventModel>) {
        events = list
        // The first event with a matching date wins, and unmatched days get null.
        items.forEach { day -> day.eventModel = list.firstOrNull { it.eventDate == day.date } }
        notifyDataSetChanged()
    }

    private fun choose(date: Int) {
        // A tap starts a new range when none has begun, when a range is already complete, or when
        // it is earlier than the start. Otherwise it ends the range, even on the start day itself.
        // With start 20240310, tapping 20240305 makes that the new start, while tapping 20240315
        // sets the end.
        if (startDate == 0 || endDate != 0 || date < startDate) {
            startDate = date
            endDate = 0
            listener?.onStartDate(date)
        } else {
            endDate = date
            listener?.onEndDate(date)
            listener?.onRangeDate(startDate, date)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].itemType

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_MONTH) R.layout.calendar_item_month else R.layout.calendar_item_day
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val day = items[position]
        if (day.itemType == TYPE_MONTH) {
            val title = holder.itemView.findViewById<TextView>(R.id.tv_month_title)
            val month = Calendar.getInstance()
            // Splits yyyyMMdd back into year and zero-based month: 20240301 gives 2024 and 2
            // (March).
            month.set(day.date / 10000, day.date / 100 % 100 - 1, 1)
            // Formats with the China locale; the default yyyy.MM gives 2024.03.
            title.text = SimpleDateFormat(config.titleFormat, Locale.CHINA).format(month.time)
            title.setTextColor(config.colorTitle)
            return
        }
        val tvDay = holder.itemView.findViewById<TextView>(R.id.tv_day)
        val tvSmall = holder.itemView.findViewById<TextView>(R.id.tv_day_small)
        val event = day.eventModel
        // Blank cells have isCurrentMonth false and show no number; real days show date % 100.
        tvDay.text = if (day.isCurrentMonth) (day.date % 100).toString() else ""
        tvSmall.text = event?.eventInfo ?: ""
        tvSmall.setTextColor(config.colorLunar)
        var textColor = config.colorSolar
        var bgColor = Color.TRANSPARENT
        // Branch order sets precedence: start and end beat events, events beat range shading, and
        // the range beats before-today gray. With no end date, startDate..0 is empty, so only the
        // start cell is highlighted.
        when {
            !day.isCurrentMonth -> {}
            day.date == startDate || day.date == endDate -> {
                textColor = Color.WHITE
                bgColor = config.colorStartAndEndBg
            }
            event != null -> {
                textColor = event.eventTextColor
                bgColor = event.eventBgColor
            }
            day.date in startDate..endDate -> {
                textColor = config.colorRangeText
                bgColor = config.colorRangeBg
            }
            // Past days are only recolored here; the click check below blocks them.
            day.date < today -> textColor = config.colorBeforeToday
        }
        tvDay.setTextColor(textColor)
        holder.itemView.findViewById<View>(R.id.iv_day_bg).setBackgroundColor(bgColor)
        // Each bind replaces the listener left on a recycled holder. Blank cells and days before
        // today ignore taps.
        holder.itemView.setOnClickListener {
            if (clickable && day.isCurrentMonth && day.date >= today) choose(day.date)
        }
    }

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_DAY = 1

        /**
         * Encodes a calendar date as yyyyMMdd, adding 1 because MONTH is zero-based: 5 March 2024
         * gives 20240305.
         */
        private fun dateOf(cal: Calendar) =
            cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
    }
}
