/*
 * Binds TopicResult items into item_user_center_topic. It sets the title text and wires a button
 * that opens GirlReleaseNoteActivity with the topic id and title as extras. It also fills a nested
 * horizontal RecyclerView with the topic's pictures through TopicImgAdapter.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R
import com.android.girlin.girl.activity.GirlReleaseNoteActivity
import com.android.girlin.usercenter.bean.TopicResult

import java.util.ArrayList

class TopicAdapter(context: Context, data: MutableList<TopicResult>): UniversalAdapter<TopicResult>(context, data, R.layout.item_user_center_topic)
{


    var con : Context = context


    override fun convert(mHolder: BaseViewHolder, mData: TopicResult) {
        mHolder.getView<TextView>(R.id.title).text = mData.title
        mHolder.getView<TextView>(R.id.content).text = mData.title

        mHolder.getView<TextView>(R.id.btnGoOrder).setOnClickListener {
            val intent = Intent(con, GirlReleaseNoteActivity::class.java)
            // The receiving screen must read these same extra keys, "TopicId" and "TopicTitle".
            intent.putExtra("TopicId", mData.id)
            intent.putExtra("TopicTitle", mData.title)
            con.startActivity(intent)
        }

        val topicRv = mHolder.getView<RecyclerView>(R.id.topic_rv)
        // A new layout manager and adapter are set on every bind, so a recycled row shows only its
        // own topic's pictures.
        topicRv.layoutManager = LinearLayoutManager(con, LinearLayoutManager.HORIZONTAL, false)
        // A null pics list becomes an empty list, so the nested list shows no pictures.
        topicRv.adapter = TopicImgAdapter(con,mData.pics ?: ArrayList())

    }

}
