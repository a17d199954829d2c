package com.android.girlin.girl.listener

/**
 * 评论点击回调: the id of the comment to reply to.
 */
interface CommentItemClickListener {
    fun onItemClick(commentId: Long)
}
