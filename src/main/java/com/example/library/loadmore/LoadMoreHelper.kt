/*
 * Holds the footer's load status and its TextView. Every status change rewrites the text: "没有更多了"
 * for 1 and "加载中..." for any other value.
 */
package com.example.library.loadmore

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 加载更多的状态与底部 View：3 可加载，0 加载中，1 没有更多
 */
class LoadMoreHelper {
    var loadMoreView: View? = null
        private set

    var curStatus = 3
        set(value) {
            field = value
            (loadMoreView as? TextView)?.text = if (value == 1) "没有更多了" else "加载中..."
        }

    fun updateLoadMoreView(parent: ViewGroup) {
        loadMoreView = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 30, 0, 30)
            // isFullSpan lets the footer take a whole row in a staggered grid.
            layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { isFullSpan = true }
        }
        // The self-assignment runs the setter, so the new view gets the text of the current
        // status.
        curStatus = curStatus
    }
}
