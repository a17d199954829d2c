/*
 * Draws one day of the newer points strip. The weekday label comes from
 * TimeUtil.getWeekToData(week), and the reward is shown after a plus sign. isSign picks either the
 * filled background with white text or the empty background with color_A1 text.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.bean.Sign

/**
 *
 * Describe:新的积分选项
 */
class MyPointsAdapter2(
    var context: Context,
    data: MutableList<Sign>
) : UniversalAdapter<Sign>(context, data, R.layout.item_my_new_point) {
    override fun convert(mHolder: BaseViewHolder, mData: Sign) {
        val mPointsLayout:LinearLayout=mHolder.getView(R.id.pointsLayout)
        val mPointsWeek:TextView=mHolder.getView(R.id.pointsWeek)
        val pointsNum:TextView=mHolder.getView(R.id.pointsNum)
        mPointsWeek.text=TimeUtil.getWeekToData(mData.week)
        // The plus is prepended to the raw number, e.g. integral 10 shows "+10".
        pointsNum.text="+"+mData.integral
        if (mData.isSign){
            mPointsLayout.setBackgroundResource(R.drawable.point_shape)
            pointsNum.setTextColor(context.resources.getColor(R.color.white))
        }else{
            mPointsLayout.setBackgroundResource(R.drawable.un_point_shape)
            pointsNum.setTextColor(context.resources.getColor(R.color.color_A1))
        }
    }
}
