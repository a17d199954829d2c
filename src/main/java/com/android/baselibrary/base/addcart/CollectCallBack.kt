/*
 * Caller-side hooks for collect results; both default to doing nothing.
 */
package com.android.baselibrary.base.addcart

interface CollectCallBack {
    //插入成功时需要第一时间改变显示框
    fun insertCallBack(data: String?) {}
    //解除收藏
    fun deleteCallBack() {}
}
