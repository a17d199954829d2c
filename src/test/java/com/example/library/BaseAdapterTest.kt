/*
 * Drives BaseAdapter inside a real RecyclerView under Robolectric, laying the list out again after
 * each state change, since that is when the footer row is bound and may ask for more. The checks
 * run in order: setting a listener adds a footer and one layout asks once, adding data alone asks
 * nothing, loadingComplete lets the next layout ask again, and loadingEnd stops asking and changes
 * the footer text.
 */
package com.example.library

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseAdapterTest {
    @Test
    fun footerAsksForOnePageAtATimeUntilLoadingEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = BaseAdapter(listOf("a", "b"), android.R.layout.simple_list_item_1)
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(rv)
        rv.adapter = adapter
        // RecyclerView binds rows only during measure and layout, so every check that follows a
        // state change calls this first; the 480 by 800 size leaves room for the footer row to be
        // bound.
        fun layout() = rv.apply { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 800) }
        // The footer sits just after the data rows, at position datas.size, for example position 2
        // while there are two items.
        fun footer() = (rv.findViewHolderForAdapterPosition(adapter.datas.size)!!.itemView as TextView).text.toString()

        assertEquals(2, adapter.itemCount)
        var asked = 0
        adapter.setOnLoadMoreListener(object : BaseAdapter.OnLoadMoreListener {
            override fun onLoadMore() { asked++ }
        })
        // Setting the listener is what adds the footer row, so two items give an item count of 3.
        assertEquals(3, adapter.itemCount)
        layout()
        assertEquals(1, asked)
        assertEquals("加载中...", footer())

        adapter.addDatas(listOf("c"))
        layout()
        // The count stays at 1 because adding data does not clear the loading state; only
        // loadingComplete does.
        assertEquals(1, asked)

        adapter.loadingComplete()
        layout()
        assertEquals(2, asked)

        adapter.loadingEnd()
        layout()
        assertEquals(2, asked)
        assertEquals("没有更多了", footer())
        assertEquals(listOf("a", "b", "c"), adapter.getDatas())
    }
}
