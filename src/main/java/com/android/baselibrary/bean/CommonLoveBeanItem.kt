/*
 * Pairs one tab name with its list of Tab entries.
 */
package com.android.baselibrary.bean

data class CommonLoveBeanItem(
    val tabList: List<Tab>,
    val tabName: String
)
