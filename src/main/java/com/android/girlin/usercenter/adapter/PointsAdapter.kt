/*
 * Fills item_points_details rows from PointsResult entries with the name, a label followed by an
 * optional parsed time, and a signed, coloured points amount.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.TextView

import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.R
import com.android.girlin.bean.PointsResult

class PointsAdapter(context: Context, data: MutableList<PointsResult>) : UniversalAdapter<PointsResult>(
    context,
    data,
R.layout.item_points_details
) {
    private var context:Context=context

    override fun convert(mHolder: BaseViewHolder, mData: PointsResult) {
        (mHolder.getView(R.id.name) as TextView).text=mData.name
        (mHolder.getView(R.id.content) as TextView).apply {
            // A null or empty createDate shows the label alone, so TimeUtil.parseTime only
            // receives a non-empty date.
            if(mData.createDate.isNullOrEmpty()){
                text=mData.label
            }else{
                text=mData.label+" "+ TimeUtil.parseTime(mData.createDate)
            }
        }
        (mHolder.getView(R.id.points) as TextView).apply {
            // Only type 1 counts as earned, and any other type is shown as spent. For example,
            // integral 50 gives "+50" for type 1 and "-50" for type 2, each in its own colour
            // resource.
            if(mData.type==1){
                setTextColor(this@PointsAdapter.context.resources.getColor(R.color.color_FF4E70))
                text="+"+mData.integral
            }else{
                setTextColor(this@PointsAdapter.context.resources.getColor(R.color.color_ABABAB))
                text="-"+mData.integral
            }
        }
    }

}
