/*
 * Mutable event entry. The adapter shows eventInfo under the day and colors the cell with
 * eventBgColor and eventTextColor.
 */
package com.android.baselibrary.view.calendar.model

/**
 * 某一天的事件（如不可租日），eventDate 为 yyyyMMdd
 */
class CalendarEventModel {
    var eventDate: Int = 0
    var eventInfo: String? = null
    var eventBgColor: Int = 0
    var eventTextColor: Int = 0
}
