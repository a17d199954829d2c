/*
 * Shows browsed goods as item_footsteps rows with the cover, name and daily price, and hides the
 * like and date icons. Tapping the add icon opens GoodsSkuDialog for that goods using the
 * activity's fragment manager. Tapping anywhere else on the row opens GoodsDataActivity2 with the
 * goods id and category id.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsSkuDialog
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.bean.FootResult

class FootstepsAdapter(
    context: Context,
    var activity: AppCompatActivity,
    data: MutableList<FootResult>
) : UniversalAdapter<FootResult>(context, data, R.layout.item_footsteps) {

    /**
     * This is a nullable copy of the constructor context. The add-icon handler asserts it with !!,
     * so if it is set to null, that tap throws.
     */
    var mContext: Context? = context

    override fun convert(holder: BaseViewHolder, result: FootResult) {
        //封面
        val mHeadPic = holder.getView<ImageView>(R.id.ivPhoto)
        // The cover fades in when it loads, and a failed load shows test_girl instead.
        mHeadPic.load(CoilUtil.checkImgUri(result.cover)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }

        //是否喜欢
        holder.getView<ImageView>(R.id.ivLike).visibility = View.GONE
        // Both icons are set to GONE on every bind, so recycled rows never show them.
        holder.getView<ImageView>(R.id.ivDate).visibility = View.GONE

        //标题
        val goodsTitle = holder.getView<TextView>(R.id.tvTitle)
        //价格
        val goodsPrice = holder.getView<TextView>(R.id.tvPrice)

        goodsTitle.text = result.name
        // For example, 30 shows as "¥ 30 /日", which has no space before 日, unlike the subscription
        // rows.
        goodsPrice.text = "¥ " + result.rentPriceForDay + " /日"

        holder.getView<ImageView>(R.id.ivAdd).setOnClickListener {
            GoodsSkuDialog(
                mContext!!,
                activity.supportFragmentManager
            ).showGoodsSkuDialog(result.id.toString())
        }

        holder.itemView.setOnClickListener {
            // Unlike the add icon, this passes mContext without !!.
            GoodsDataActivity2.startActivity(mContext,result.id.toString(),result.categoryId.toString())
        }
    }
}
