/*
 * One calendar day: date number, lunar date, optional event, and mutable selection state.
 */
package com.android.baselibrary.view.calendar.model

class CalendarDay(val date: Int, val lunar: Lunar, val isCurrentMonth: Boolean, type: Int) : BaseItem(type) {
    var eventModel: CalendarEventModel? = null
    var isSelected: Boolean = false
}
