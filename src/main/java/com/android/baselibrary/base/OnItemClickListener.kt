/*
 * Row click and long-click callback whose long-click result reports whether the event was handled.
 */
package com.android.baselibrary.base

import android.view.View
import android.view.ViewGroup

interface OnItemClickListener<T> {

    fun onItemClick(viewGroup: ViewGroup?, view: View, mData: T, position: Int)

    fun onItemLongClick(viewGroup: ViewGroup?, view: View, mData: T, position: Int): Boolean
}
