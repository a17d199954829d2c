/*
 * Callbacks from tab clicks: a newly chosen page, or the current page tapped again.
 */
package com.android.baselibrary.view.tablayout.listener

interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
