/*
 * Robolectric tests of CalendarDialog shown over a bare AppCompatActivity. One picks a range and
 * then resets it; the other recreates the activity while the dialog is open. The main looper is
 * idled after each UI step so the dialog's views and day cells exist before they are searched.
 */
package com.android.baselibrary.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = com.android.girlin.App::class)
class CalendarDialogTest {
    @Test
    fun resetRangeIsNotSubmitted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        val dialog = CalendarDialog(activity).setFragmentManager(activity.supportFragmentManager)
            .setOkClickLiner { _, start, end -> chosen += "$start $end" }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val v = dialog.requireView()
        // The taps below land in the month after the one first shown.
        v.findViewById<View>(R.id.calendarNextMonthBt).performClick()
        val rv = v.findViewById<RecyclerView>(R.id.rvCalendar)
        fun tap(day: Int) {
            shadowOf(Looper.getMainLooper()).idle()
            (0 until rv.childCount).map(rv::getChildAt).first { it.findViewById<TextView?>(R.id.tv_day)?.text == "$day" }.performClick()
        }
        tap(10); tap(12)
        v.findViewById<View>(R.id.reStart).performClick()
        v.findViewById<View>(R.id.calendarOk).performClick()
        // After the reset, OK must not call the listener at all.
        assertEquals(emptyList<String>(), chosen)
    }

    @Test
    fun openCalendarSurvivesRotation() {
        val ctl = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CalendarDialog(ctl.get()).setFragmentManager(ctl.get().supportFragmentManager).setOkClickLiner { _, _, _ -> }.show()
        shadowOf(Looper.getMainLooper()).idle()
        ctl.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate no fragment is left, so the open calendar is not restored.
        assertEquals(0, ctl.get().supportFragmentManager.fragments.size)
    }
}
