/*
 * Builds an expandable help list. Each PublicDictBean row shows its name and holds a nested
 * RecyclerView run by HelpAndServiceItemAdapter over the bean's lists. Tapping the row header
 * toggles the nested adapter's item count through changeItemCount and rotates the arrow. Tapping a
 * nested question is passed to the listener given to setOnQuestionItemClick. That listener is read
 * when the click happens, so it can be registered after the rows are bound.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.ItemClickListener
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Lists
import com.android.baselibrary.bean.PublicDictBean
import com.android.girlin.R

class HelpAndServiceAdapter(
    context: Context,
    data: MutableList<PublicDictBean>
) : UniversalAdapter<PublicDictBean>(context, data, R.layout.item_help_and_service) {

    private var mContext: Context = context
    private var mOnQuestionItemClick: OnQuestionItemClick? = null

    override fun convert(mHolder: BaseViewHolder, mData: PublicDictBean) {
        mHolder.getView<TextView>(R.id.orderNameTV).text = mData.name

        val icon: ImageView = mHolder.getView(R.id.itemHelpAndServiceIvone)
        // The open state is local to this bind and captured by the header click lambda, so each
        // new bind starts with it set to false.
        var isOpened = false
        val iv = mHolder.getView<ImageView>(R.id.itemHelpAndServiceIv)

        val rv: RecyclerView = mHolder.getView(R.id.itemHelpAndServiceRv)
        rv.layoutManager = LinearLayoutManager(mContext)
        // A null lists becomes an empty list, so the nested adapter always receives a non-null
        // list.
        val dataAdapter = HelpAndServiceItemAdapter(mContext,mData.lists?: mutableListOf())
        dataAdapter.setOnItemClickListener(object : ItemClickListener<Lists>{
            override fun onItemClick(
                viewGroup: ViewGroup?,
                view: View?,
                mData: Lists?,
                position: Int
            ) {
                // A null item is ignored, and if no listener has been registered, the click does
                // nothing.
                mData?.let {
                    mOnQuestionItemClick?.onItemClick(it)
                }
            }
        })
        rv.adapter = dataAdapter

        mHolder.getView<LinearLayout>(R.id.itemHelpAndServiceLL).setOnClickListener {
            // For example, the first tap sets isOpened to true, calls changeItemCount(true) and
            // turns the arrow to 180 degrees, and the second tap undoes both.
            isOpened = !isOpened
            dataAdapter.changeItemCount(isOpened)
            iv.rotation = if (isOpened) 180.0f else 0.0f
        }
    }

    interface OnQuestionItemClick {
        fun onItemClick(data: Lists)
    }

    fun setOnQuestionItemClick(mOnQuestionItemClick: OnQuestionItemClick) {
        this.mOnQuestionItemClick = mOnQuestionItemClick
    }
}
