/*
 * Binds each message into a row that shows its title, its content and a relative time, and marks
 * whether the message has been read.
 */
package com.android.girlin.home.adapter

import android.content.Context
import android.widget.TextView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.bean.MsgBean

/**
 * 消息页面  消息列表
 */
class HomeMsgAdapter(context: Context, data: MutableList<MsgBean>):
    UniversalAdapter<MsgBean>(context, data, R.layout.home_msg_item) {
    override fun convert(mHolder: BaseViewHolder, mData: MsgBean) {

    }

    override fun convert2(mHolder: BaseViewHolder, mData: MsgBean, position: Int) {
        super.convert2(mHolder, mData, position)
        val msgTitle = mHolder.getView(R.id.msgTitle) as TextView
        val isRead = mHolder.getView(R.id.msgIsRead) as TextView
        val msgTime = mHolder.getView(R.id.msgTime) as TextView
        val msgContent = mHolder.getView(R.id.msgContent) as TextView

        msgTitle.text = mData.title
        msgContent.text = mData.content

        // The raw createDate is turned into a friendly relative description by
        // TimeUtil.getFriendlyTimeDesc.
        msgTime.text = TimeUtil.getFriendlyTimeDesc(mData.createDate)

        //消息是否已读
        if (mData.read)
            // Read messages get the gray drawable and unread ones get home_msg_bg. Both branches
            // set a background, so a reused row never keeps the previous message's state.
            isRead.setBackgroundResource(R.drawable.home_msg_gray_bg)
        else
            isRead.setBackgroundResource(R.drawable.home_msg_bg)

    }
}
