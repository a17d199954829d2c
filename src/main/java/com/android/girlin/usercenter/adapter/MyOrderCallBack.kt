/*
 * Reports an order whose selection changed; the default selectOrder does nothing.
 */
package com.android.girlin.usercenter.adapter

import com.android.baselibrary.bean.MyOrderResult

interface MyOrderCallBack {
    fun selectOrder(myOrderResult: MyOrderResult) {}
}
