/*
 * Binds the same review rows as RatedAdapter, but on com.example.library's BaseAdapter, where
 * views are looked up as nullable and text and clicks go through holder.setText and
 * setChildClickListener. Only a missing order ends the bind early. A missing goodsDetail or
 * missing goods just skips the fields that need them, so the rest of the row still fills. The
 * visibility icon works the same way as in RatedAdapter: MyRatingUtils is asked for the opposite
 * state, and its callback flips item.public and rebinds the row. The review time is cut to the
 * text before the first space.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.android.baselibrary.bean.TobeRatingResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.TimeUtil
import com.android.girlin.MyRatingCallBack
import com.android.girlin.MyRatingUtils
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * 用户评价适配器
 */
class RatedAdapterEditor(context: Context, dataList: MutableList<TobeRatingResult>) :
    BaseAdapter<TobeRatingResult>(dataList, R.layout.item_rated)  {

    /**
     * Kept because BaseAdapter is given no context; it is used for the inner adapter, the goods
     * screen and the label colours.
     */
    var mContext: Context = context

    override fun onBindView(
        holder: BaseViewHolder,
        item: TobeRatingResult,
        position: Int
    ) {
            // Runs the base binding first, in its two-argument form, before the row fields below
            // are set.
            super.onBindView(holder, item)
        if (item.order == null) {
            return
        }

        //评论相关
        val rv = holder.getView<RecyclerView>(R.id.rate_rv)
        if (item.pics != null && item.pics.size > 0) {
            val innerRateAdapter = RatedInnerAdapter(mContext, item.pics)
            rv?.let {
                it.layoutManager =
                    LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = innerRateAdapter
            }

        } else {
            rv?.adapter = null
        }

        if (item.content != null) {
            holder.setText(R.id.rate_content,item.content)
        }

        if (item.order != null && item.order.goodsDetail != null) {
            val iv = holder.getView<ImageView>(R.id.skuPic)
            iv?.let {
                it.load(CoilUtil.checkImgUri(item.order.goodsDetail.skuPic)) {
                    crossfade(true)
                    error(R.mipmap.test_girl)
                }
            }

        }


        //去商品详情
        holder.setChildClickListener(R.id.goodsRate_ll){
            // The goods are read at tap time, from the item this row was bound to.
            val goods = item.order.goods


            GoodsDataActivity2.startActivity(
                mContext,
                goods.id.toString(),
                goods.categoryId.toString()
            )
        }


        //商品名称
        item.order?.let {
            if(it.goods!=null){
                holder.setText(R.id.ratedGoodsName,item.order.goods.name)
            }
        }

        //租期
        holder.setText(R.id.ratedGoodsDate,"租期："+item.order.rentStartTime + "至" + item.order.rentEndTime)

        // Both the colour and size line and the price line need goodsDetail, so both are skipped
        // together when it is null.
        if (item.order.goodsDetail != null) {
            //颜色和尺码
            holder.setText(R.id.ratedGoodsColor,"颜色：" + item.order.goodsDetail.color + "   尺码：" + item.order.goodsDetail.norms)

            //价格
            holder.setText(R.id.ratedGoodsRentPrice,"¥" + item.order.goodsDetail.rentPrice + "/ 天")
        }

        //租赁天数
        holder.setText(R.id.ratedGoodsRentDays,"x "+item.order.rentDays)

        //评论可见性编辑
            holder.setChildClickListener(R.id.invite_ck){
            MyRatingUtils.isOpenOrClose(mContext, object : MyRatingCallBack {
                override fun isOpenCallBack() {
                    super.isOpenCallBack()
                    //回调
                    item.public = !item.public
                    // This is the position passed to this bind; rebinding it makes the icon branch
                    // below repaint with the new flag.
                    notifyItemChanged(position)
                }
            },item.id.toString(),!item.public)
        }

        val view_ck = holder.getView<ImageView>(R.id.invite_ck)
        val publicTv = holder.getView<TextView>(R.id.public_tv)
        if (item.public) {
            view_ck?.setBackgroundResource(R.mipmap.icon_select_click)
            publicTv?.setTextColor(mContext.resources.getColor(R.color.splash_bg))
        } else {
            publicTv?.setTextColor(mContext.resources.getColor(R.color.color_33000000))
            view_ck?.setBackgroundResource(R.mipmap.icon_select_notclick)
        }

        //浏览
        holder.setText(R.id.browseCount_tv,  "浏览 ${item.browseCount}")

        //评价时间，只显示日期部分
        val createTimeTmp = TimeUtil.parseTime(item.createDate)
        // If parseTime gives "D T", only "D" is shown; with no space, the whole string is kept as
        // the single element.
        val createTime = createTimeTmp.split(" ")
        if(createTime.isNotEmpty()){
            val cT = createTime[0]
            holder.setText(R.id.create_date,cT)
        }
    }
}
