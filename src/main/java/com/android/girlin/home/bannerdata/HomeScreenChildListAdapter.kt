/*
 * Draws each child filter option as a label whose look depends on its folded flag: true shows
 * white text on the selected background, and false shows grey text on the plain one. The parent
 * adapter's click handler sets the flag, then calls notifyDataSetChanged so every label is
 * redrawn.
 */
package com.android.girlin.home.bannerdata

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ChildrenData
import com.android.girlin.R

class HomeScreenChildListAdapter(context: Context, data: List<ChildrenData>) : UniversalAdapter<ChildrenData>(context, data, R.layout.home_screen_child_item) {
    /**
     * context
     */
    private lateinit var mContext: Context

    init {
        mContext = context
    }


    override fun convert(holder: BaseViewHolder, item: ChildrenData) {
        val homeScreenTvChild = holder.getView(R.id.homeScreenTvChild) as TextView
        homeScreenTvChild.text = item.name
        if (item.folded) {
            homeScreenTvChild.setTextColor(Color.WHITE)
            homeScreenTvChild.setBackgroundResource(R.drawable.tab_select_bg)

        } else {
            // The grey color is read from resources through the context saved at construction.
            homeScreenTvChild.setTextColor(mContext.resources.getColor(R.color.color_999999))
            homeScreenTvChild.setBackgroundResource(R.drawable.home_search_bg)
        }
    }
}
