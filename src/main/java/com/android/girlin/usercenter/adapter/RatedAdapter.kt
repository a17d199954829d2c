/*
 * Binds a user's published reviews to rows of R.layout.item_rated. Each row shows the review text,
 * a horizontal strip of review pictures through RatedInnerAdapter, and the rented goods' picture,
 * name, rental period, colour, size, daily price and day count. It also shows the view count and
 * the review time. Tapping the goods block opens GoodsDataActivity2 for those goods. Tapping the
 * visibility icon asks MyRatingUtils to switch the review between public and private; when its
 * callback fires, the item's public flag is flipped and the row is rebound, so the icon and label
 * colour follow the new state.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.TobeRatingResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.MyRatingCallBack
import com.android.girlin.MyRatingUtils
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2

/**
 * The context is kept so click listeners can start the goods screen and so label colours can be
 * read from its resources.
 */
class RatedAdapter(var context: Context, data: MutableList<TobeRatingResult>) :
    UniversalAdapter<TobeRatingResult>(context, data, R.layout.item_rated) {
    override fun convert(mHolder: BaseViewHolder, mData: TobeRatingResult) {

    }

    override fun convert2(
        holder: BaseViewHolder,
        rateResult: TobeRatingResult,
        position: Int
    ) {
        // Rows with no order or no goodsDetail get no text, images or listeners, and are hidden so
        // they show nothing of the review bound before. The code below reads both without further
        // checks.
        holder.itemView.visibility = if (rateResult.order?.goodsDetail == null) View.GONE else View.VISIBLE
        if (rateResult.order == null) {
            return
        }

        if (rateResult.order.goodsDetail == null) {
            return
        }


        //评论相关
        val rv = holder.getView<RecyclerView>(R.id.rate_rv)
        // The horizontal picture strip is only set up when there is at least one picture;
        // otherwise the list is emptied.
        if (rateResult.pics != null && rateResult.pics.size > 0) {
            // A new inner adapter is made on each bind, and the layout manager is replaced each
            // time as well.
            val innerRateAdapter = RatedInnerAdapter(context, rateResult.pics as MutableList<String>)
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = innerRateAdapter
        } else {
            rv.adapter = null
        }


        if (rateResult.content != null) {
            holder.getView<TextView>(R.id.rate_content).text = rateResult.content
        }



        if (rateResult.order != null && rateResult.order.goodsDetail != null) {
            val iv = holder.getView<ImageView>(R.id.skuPic)

            iv.load(CoilUtil.checkImgUri(rateResult.order.goodsDetail.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }



        //去商品详情
        holder.getView<LinearLayout>(R.id.goodsRate_ll).setOnClickListener {
            // The goods are read when the tap happens, from the item this row was bound to; their
            // id and category id are passed on as strings.
            val goods = rateResult.order.goods


            GoodsDataActivity2.startActivity(
                context,
                goods.id.toString(),
                goods.categoryId.toString()
            )
        }



        //商品名称
        holder.getView<TextView>(R.id.ratedGoodsName).text=rateResult.order.goods.name

        //租期
        holder.getView<TextView>(R.id.ratedGoodsDate).text="租期："+rateResult.order.rentStartTime + "至" + rateResult.order.rentEndTime

        //颜色和尺码
        holder.getView<TextView>(R.id.ratedGoodsColor).text = "颜色：" + rateResult.order.goodsDetail.color + "   尺码：" + rateResult.order.goodsDetail.norms

        //价格
        holder.getView<TextView>(R.id.ratedGoodsRentPrice).text = "¥" + rateResult.order.goodsDetail.rentPrice + "/ 天"

        //租赁天数
        holder.getView<TextView>(R.id.ratedGoodsRentDays).text = "x " + rateResult.order.rentDays



        //可见性编辑
        val view_ck = holder.getView<ImageView>(R.id.invite_ck)


        // The requested state is the opposite of the current flag. The flag itself is only flipped
        // when isOpenCallBack is called, and notifyItemChanged then rebinds this row so the branch
        // below repaints the icon and label.
        view_ck.setOnClickListener {
            MyRatingUtils.isOpenOrClose(context, object : MyRatingCallBack {
                override fun isOpenCallBack() {
                    super.isOpenCallBack()
                    //回调
                    rateResult.public = !rateResult.public
                    notifyItemChanged(position)
                }
            }, rateResult.id.toString(), !rateResult.public)

        }

        // When public is true the row gets the selected icon and the splash_bg label colour; when
        // it is false it gets the unselected icon and color_33000000.
        if (rateResult.public) {
            view_ck.setBackgroundResource(R.mipmap.icon_select_click)
            holder.getView<TextView>(R.id.public_tv).setTextColor(context.resources.getColor(R.color.splash_bg))
        } else {
            holder.getView<TextView>(R.id.public_tv).setTextColor(context.resources.getColor(R.color.color_33000000))
            view_ck.setBackgroundResource(R.mipmap.icon_select_notclick)
        }


        //浏览
        holder.getView<TextView>(R.id.browseCount_tv).text = "浏览 ${rateResult.browseCount}"


        //评价时间
        holder.getView<TextView>(R.id.create_date).text = TimeUtil.parseTime(rateResult.createDate)


    }
}
