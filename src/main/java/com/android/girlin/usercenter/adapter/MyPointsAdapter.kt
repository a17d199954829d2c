/*
 * Draws one sign-in day cell. A signed day gets point_shape, the signed icon and white points
 * text. An unsigned day gets un_point_shape, the unsigned icon and color_ACACAC text. The cell
 * shows the day's integral in both cases.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.girlin.R
import com.android.girlin.bean.Sign

/**
 *
 * Describe:我的积分
 */
class MyPointsAdapter(
        var context: Context,
        data: MutableList<Sign>
) : UniversalAdapter<Sign>(context, data, R.layout.item_my_point) {

    override fun convert(mHolder: BaseViewHolder, mData: Sign) {
        val baseLayout = mHolder.getView<ConstraintLayout>(R.id.base_ll)
        val img = mHolder.getView<ImageView>(R.id.img)
        val points = mHolder.getView<TextView>(R.id.points)
        if (mData.isSign) {
            baseLayout.setBackgroundResource(R.drawable.point_shape)
            img.setImageResource(R.mipmap.icon_sign)
            points!!.setTextColor(context.resources.getColor(R.color.white))
        } else {
            baseLayout.setBackgroundResource(R.drawable.un_point_shape)
            img!!.setImageResource(R.mipmap.icon_unsign)
            points!!.setTextColor(context.resources.getColor(R.color.color_ACACAC))
        }
        // String concatenation turns the Int into text, e.g. integral 5 shows "5"; it runs after
        // the branch, so both states display it.
        points.text = "" + mData.integral
    }
}
