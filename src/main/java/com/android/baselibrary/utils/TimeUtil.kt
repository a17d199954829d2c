/*
 * Formats and compares dates for display, turning ISO-like server timestamps, "yyyy-MM-dd"
 * strings, millisecond durations and Chinese weekday names into labels, day counts and relative
 * descriptions. Every method works on its own inputs, but many share the formatter fields declared
 * at the top of the object, so a pattern change there affects several methods at once. Calendars
 * come from getCalendar, which starts at the current time in the default time zone.
 */
package com.android.baselibrary.utils

import android.os.Build
import android.text.TextUtils
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale

/**
 * 时间相关工具类
 */
object TimeUtil {
    /**
     * These SimpleDateFormat instances are created once and reused by every call; apart from
     * monthYearTitle (English month names, e.g. "March,2025"), they use the default locale and
     * time zone.
     */
    private var monthYearTitle = SimpleDateFormat("MMMM,yyyy",Locale.ENGLISH)
    private var monthYearHHSS = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private var monthYear = SimpleDateFormat("yyyy-MM-dd")
    private var parseTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var friendly_format1 = SimpleDateFormat("HH:mm")
    private var friendly_format2 = SimpleDateFormat("MM-dd HH:mm")
    /**
     * mFormatter writes into mFormatBuilder, so the builder must be cleared before each format
     * call or earlier output would stay in front of the new text.
     */
    private val mFormatBuilder = StringBuilder()
    private val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one and Date.day.
     */
    private val weekArray = arrayOf("星期日","星期一","星期二","星期三","星期四","星期五","星期六")
    private var monthDay = SimpleDateFormat("MM/dd")

    fun getTimeDistance(beginDate: Date, endDate: Date): Int { //计算两个时间点相差的天数
        val beginCal = getCalendar()
        beginCal.time = beginDate
        // Both calendars are moved to midnight so that only calendar days are compared; the end
        // calendar reads its minimums from beginCal, and those values are the same for any
        // Calendar.
        beginCal.set(Calendar.HOUR_OF_DAY, beginCal!!.getMinimum(Calendar.HOUR_OF_DAY));
        beginCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        beginCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        beginCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));
        val endCal = getCalendar()
        endCal.time = endDate
        endCal.set(Calendar.HOUR_OF_DAY, beginCal!!.getMinimum(Calendar.HOUR_OF_DAY));
        endCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        endCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        endCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));
        // 1000.0 * 3600 * 24 = 86,400,000 ms per day; rounding absorbs a daylight-saving hour.
        val between_days = Math.round((endCal.time.time - beginCal.time.time) / (1000.0 * 3600 * 24));
        // The result counts both end days, whatever the order of the two dates: on the same day it
        // is 0 + 1 = 1, and when one date is two days after the other it is 3.
        return Math.abs(Math.abs(between_days)).toInt() + 1;
    }

    fun getCalendar(): Calendar {
        return Calendar.getInstance()
    }

    fun getYearMonth(): String {
        var date = System.currentTimeMillis()
        return monthYearTitle.format(date)
    }

    /**
     * Below Android N the fixed unsupported text is returned. Otherwise the current date moves by
     * dex months, and Calendar.add clamps the day, so a date on the 31st lands on the 30th of a
     * 30-day month.
     */
    fun getTimeNextMonth(dex:Int): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val nextMonth = getCalendar()
            nextMonth.time = Date()
            nextMonth.add(Calendar.MONTH, dex)
            var date = nextMonth.time
            return monthYearTitle.format(date)
        } else {
            return "不支持获取"
        }
    }


    fun getTimeLastMonth(dex:Int): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val lastMonth = getCalendar()
            lastMonth.time = Date()
            lastMonth.add(Calendar.MONTH, -dex)
            var date = lastMonth.time
            return monthYearTitle.format(date)
        } else {
            return "不支持获取"
        }
    }

    /**
     * 返回-1 错误日历天数  返回>0 可选日历
     */
    @Throws(ParseException::class)
    fun compareTime(startTime: String, end: String): Int {
        val df = SimpleDateFormat("yyyy-MM-dd")
        // Formatting the current time and parsing it back gives today's midnight, so it compares
        // equal to a parsed "yyyy-MM-dd" string for the same day.
        val date1 = df.parse(df.format(System.currentTimeMillis()))
        val date2 = df.parse(startTime)
        val date3 = df.parse(end)
        if (date1.after(date3) || date1.before(date2)) {
            return -1
        }
        // -1 means today is outside [startTime, end]. When today is the end day the answer is 1,
        // whatever the start.
        if (date1 == date3) {
            return 1
        }
        val diff = date3.time - date2.time
        if (diff > 0) {
            // The result is the inclusive number of days from start to end: with end three days
            // after start it is 3 × 86,400,000 / 86,400,000 + 1 = 4.
            return (diff / (24 * 60 * 60 * 1000)).toInt() + 1
        }
        return -1
    }

    // 将毫秒数转换为 mm:ss
    fun stringForTime(timeMs: Int): String {
        // Hours are dropped. 125,000 ms gives "02:05", and 3,725,000 ms (3725 s) also gives
        // "02:05", because 62 minutes % 60 = 2.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        mFormatBuilder.setLength(0)
        return mFormatter.format("%02d:%02d",minutes,seconds).toString()
    }

    /**
     * Converts "yyyy-MM-dd'T'HH:mm:ss" to "yyyy-MM-dd HH:mm:ss". Input in any other shape makes
     * parse throw ParseException.
     */
    fun parseTime(timeStr:String): String {
        var message = monthYearHHSS.parse(timeStr)
        return parseTime.format(Date(message.time))
    }


    // 优惠券时间转换
    fun parseCouponTime(timeStr: String) : String{
        var message = monthYearHHSS.parse(timeStr)
        return monthYear.format(Date(message.time))
    }


    /**
     * Returns epoch milliseconds as a decimal string for a "yyyy-MM-dd HH:mm:ss" input.
     */
    fun getLongTime(time: String): String {
        var lt = parseTime.parse(time)
        return lt.time.toString()
    }


    @Throws(ParseException::class)
    fun innerTwoDay(timeStr: String): Boolean {
        var time = monthYear.parse(timeStr).time

        // Values above 10^12 are taken as milliseconds and turned into seconds, so the comparison
        // below works in seconds. The window is 172,800 s, counted from midnight of the given
        // date.
        if (time > 1000000000000L)
            time /= 1000

        if (time == 0L)
            return false
        val now = System.currentTimeMillis()
        return (now / 1000 - time) < 2 * 24 * 60 * 60
    }

    /**
     * The age in seconds picks a bucket. Under 10 s (or a future time) gives "just now", up to 60
     * s gives seconds ago, under 30 minutes gives minutes ago (90 s gives "1" plus the minute
     * suffix), and under three days gives a time of day with a today/yesterday/day-before label.
     * Anything else falls back to "MM-dd HH:mm".
     */
    fun getFriendlyTimeDesc(timeStr: String): String {
        var message = monthYearHHSS.parse(timeStr)
            .time
        var msg = ""
        var time = message
        if (time > 1000000000000L)
            time /= 1000
        if (time == 0L)
            return ""
        val ndate = Date(time * 1000)
        val now = Date()

        val niceDate = now.time / 1000 - time
        if (niceDate < 10) {
            msg = BaseApplication.context.getString(R.string.friendly_time_just_now)
        } else if (niceDate <= 60) {
            msg = niceDate.toString() + BaseApplication.context.getString(R.string.friendly_time_before_seconds)
        } else if (niceDate < 60 * 30) {
            msg = (niceDate / 60).toString() + BaseApplication.context.getString(R.string.friendly_time_before_minute)
        } else if (niceDate < 60 * 60 * 24) {
            // Date.day is the weekday 0–6, so a difference of 0 within 24 hours means the same
            // calendar day.
            msg = if (now.day - ndate.day == 0) {
                friendly_format1.format(ndate)
            } else {
                BaseApplication.context.getString(R.string.friendly_time_yesterday)+ " " + friendly_format1.format(ndate)
            }
        } else if (niceDate < 60 * 60 * 24 * 2) {
            // A difference of -6 covers the week wrapping, e.g. now Sunday (0) and the timestamp
            // Saturday (6). The same applies to -5 below.
            msg = if ((now.day - ndate.day == 1) || (now.day - ndate.day == -6)) {
                BaseApplication.context.getString(R.string.friendly_time_yesterday)+" " + friendly_format1.format(ndate)
            } else {
                BaseApplication.context.getString(R.string.friendly_time_before_yesterday)+" " + friendly_format1.format(ndate)
            }
        } else if (niceDate < 60 * 60 * 24 * 3) {
            if ((now.day - ndate.day == 2)||(now.day - ndate.day == -5)) {
                msg = BaseApplication.context.getString(R.string.friendly_time_before_yesterday)+" " + friendly_format1.format(ndate)
            }
        }
        // An empty msg happens when the three-day bucket's weekday check fails or the age is three
        // days or more.
        return if (TextUtils.isEmpty(msg)) {
            friendly_format2.format(ndate)
        } else msg
    }


    fun getWeek() : String {
        var week = ""
        var calendar = getCalendar()
        try {
            // If this parse throws, the exception is caught and the calendar keeps the current
            // time it was created with.
            calendar.time = monthYear.parse(Date().toString())
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var da = calendar.get(Calendar.DAY_OF_WEEK)
        if (da == 1) week += "星期日"
        if (da == 2) week += "星期一"
        if (da == 3) week += "星期二"
        if (da == 4) week += "星期三"
        if (da == 5) week += "星期四"
        if (da == 6) week += "星期五"
        if (da == 7) week += "星期六"
        return  week
    }

    /**
     * Maps a weekday name to its date in the current Monday-to-Sunday week, or "今天" for today.
     */
    fun getWeekToData(weekStr: String) : String {
        var wk = weekArray.indexOf(weekStr)
        var calendar = getCalendar()
        var da = calendar.get(Calendar.DAY_OF_WEEK) -1
        var msg = ""
       if(da == wk){
           msg ="今天"
       }else{
           // Sunday is moved from 0 to 7 on both sides so the week runs Monday to Sunday. With
           // today Wednesday (3) and "星期五" (5) the calendar moves +2 days; with today Sunday (7)
           // and "星期一" (1) it moves -6. An unknown name keeps indexOf's -1 and moves -1 - da days.
           wk = if(wk ==0) 7 else wk
           calendar.add(Calendar.DATE, wk - (if (da == 0) 7 else da))
           msg =  monthDay.format(calendar.time)
       }
        return msg
    }




}
