/*
 * Holds every display option the calendar reads, with defaults that work as they are. Its Builder
 * fills one instance through chained setters. The Builder's color setters take strings and parse
 * them with Color.parseColor, which throws IllegalArgumentException for text it can't parse. build
 * returns the same instance each time, so later Builder calls still change an already built
 * config.
 */
package com.android.baselibrary.view.calendar.model

import android.graphics.Color

/**
 * 竖向日历的显示设置；startDate、endDate 为 yyyyMMdd，0 表示未选
 */
class CalendarVerticalConfig {
    var isShowWeek = true
    var isShowLunar = false
    var colorWeek = Color.BLACK
    /**
     * SimpleDateFormat pattern used for the month headers.
     */
    var titleFormat = "yyyy.MM"
    var colorTitle = Color.BLACK
    var colorSolar = Color.BLACK
    var colorLunar = Color.GRAY
    var colorBeforeToday = Color.LTGRAY
    var colorRangeBg = Color.LTGRAY
    var colorRangeText = Color.BLACK
    var colorStartAndEndBg = Color.BLACK
    /**
     * Number of months setData builds; 0 or less builds an empty list.
     */
    var countMonth = 1
    /**
     * Initial range that SCalendarVertical.setConfig passes to the adapter.
     */
    var startDate = 0
    var endDate = 0

    class Builder {
        private val config = CalendarVerticalConfig()

        fun setShowWeek(show: Boolean) = apply { config.isShowWeek = show }
        fun setShowLunar(show: Boolean) = apply { config.isShowLunar = show }
        /**
         * Accepts forms such as #RRGGBB or #AARRGGBB, as Color.parseColor reads them.
         */
        fun setColorWeek(color: String) = apply { config.colorWeek = Color.parseColor(color) }
        fun setTitleFormat(format: String) = apply { config.titleFormat = format }
        fun setColorTitle(color: String) = apply { config.colorTitle = Color.parseColor(color) }
        fun setColorSolar(color: String) = apply { config.colorSolar = Color.parseColor(color) }
        fun setColorLunar(color: String) = apply { config.colorLunar = Color.parseColor(color) }
        fun setColorBeforeToday(color: String) = apply { config.colorBeforeToday = Color.parseColor(color) }
        fun setColorRangeBg(color: String) = apply { config.colorRangeBg = Color.parseColor(color) }
        fun setColorRangeText(color: String) = apply { config.colorRangeText = Color.parseColor(color) }
        fun setColorStartAndEndBg(color: String) = apply { config.colorStartAndEndBg = Color.parseColor(color) }
        fun setCountMonth(count: Int) = apply { config.countMonth = count }
        fun setStartDate(date: Int) = apply { config.startDate = date }
        fun setEndDate(date: Int) = apply { config.endDate = date }
        fun build() = config
    }
}
