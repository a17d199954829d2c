package com.android.girlin.girl.listener

/**
 * 点赞点击回调: the tapped item and its position.
 */
interface ZanItemClickListener<T> {
    fun onItemClick(mData: T, index: Int)
}
