/*
 * Mutable lunar date fields, defaulting to zero and false until assigned.
 */
package com.android.baselibrary.view.calendar.model

class Lunar {
    var lunarYear: Int = 0
    var lunarMonth: Int = 0
    var lunarDay: Int = 0
    var isLeap: Boolean = false
}
