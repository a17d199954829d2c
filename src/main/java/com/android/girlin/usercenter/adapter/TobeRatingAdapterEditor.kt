/*
 * Binds the same to-be-rated rows as TobeRatingAdapter on the com.example.library BaseAdapter,
 * using holder.setText and setChildClickListener and showing no status label. The caller passes
 * the layout id. A goods tap opens the goods page and a rate tap opens the comment screen.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView

import coil.load

import com.android.baselibrary.utils.CoilUtil
import com.android.girlin.R
import com.android.girlin.home.goods.GoodsDataActivity2
import com.android.girlin.usercenter.PublishCommentsActivity
import com.android.girlin.usercenter.bean.UnResult
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * The layout passed as layoutId must contain every view id bound below.
 */
class TobeRatingAdapterEditor(context : Context, dataList: List<UnResult>, layoutId: Int) :
    BaseAdapter<UnResult>(dataList,layoutId){
    var mContext : Context = context

    override fun onBindView(holder: BaseViewHolder, item: UnResult) {
        // Both goods and goodsDetail are checked because the name, ids, picture and prices read
        // from them; an item missing either is left unbound.
        if (item.goods == null) return
        if (item.goodsDetail == null) return

        holder.setText(R.id.goods_text,item.goods.name)

        holder.getView<ImageView>(R.id.toBeImg)?.load(CoilUtil.checkImgUri(item.goodsDetail.skuPic)) {
            crossfade(true)
            error(R.mipmap.test_girl)
        }
        holder.setChildClickListener(R.id.goods_ll){
            val goods = item.goods
            GoodsDataActivity2.startActivity(mContext,goods.id.toString(),goods.categoryId.toString())
        }

        holder.setText(R.id.goods_color,"颜色：" + item.goodsDetail.color)
        holder.setText(R.id.goods_price, "¥" + item.goodsDetail.rentPrice + "/ 天")
        holder.setText(R.id.goodsNum, "x " + item.rentDays)
        holder.setText(R.id.datetime,"租期：" + item.rentStartTime + "至" + item.rentEndTime)
        holder.setText(R.id.goodsSurplus, "租期剩余" + item.surplusRentDays + "天")

        holder.setChildClickListener(R.id.toBeRateTv){
            PublishCommentsActivity.startActivity(mContext,item.id.toString())
        }


    }
}
