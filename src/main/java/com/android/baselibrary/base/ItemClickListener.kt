/*
 * Single-method click callback that takes the clicked item and its row position.
 */
package com.android.baselibrary.base

import android.view.View
import android.view.ViewGroup

fun interface ItemClickListener<T> {

    fun onItemClick(viewGroup: ViewGroup?, view: View?, mData: T?, position: Int)
}
