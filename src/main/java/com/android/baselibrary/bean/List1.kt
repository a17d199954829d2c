/*
 * Names a mutable order list; both fields default to empty.
 */
package com.android.baselibrary.bean


data class List1(var orderList: MutableList<Order> = mutableListOf(), var orderName: String = "")
