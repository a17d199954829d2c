/*
 * Binds Result items to the same item_new_appeal row, reading every displayed value through the
 * nested order object: picture, goods name, rental dates, colour, refund amount, daily price and
 * days. The selectType chosen at construction splits the behaviour. With "1" the label offers a
 * return request and the whole row opens SelectServicesActivity. With "2" the label shows refund
 * success, failure or progress from order.refundStatus and links to AfterSalesDetailsActivity.
 * UniversalAdapter calls convert for each bound row, and the non-null casts need every id to exist
 * in the layout.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Result
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.R
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.SelectServicesActivity

class ReturnEditorAdapter(context: Context, data:List<Result>, selectTypes: String) : UniversalAdapter<Result>(context, data,  R.layout.item_new_appeal){
    var context = context
    var selectType = selectTypes
    var selectTypes = selectTypes
    /**
     * order and its goodsDetail and goods are dereferenced with no null checks for every Result
     * passed in.
     */
    override fun convert(holder: BaseViewHolder, returnGoodsResult: Result) {

        (holder.getView(R.id.usercenter_ItemImageView) as ImageView).apply {
            // Coil loads the order's checked picture URI with a fade-in, showing test_girl on
            // failure.
            load(CoilUtil.checkImgUri(returnGoodsResult.order.goodsDetail.skuPic)){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        (holder.getView(R.id.usercenter_ItemText) as TextView).text = returnGoodsResult.order.goods.name

        (holder.getView(R.id.shopTime) as TextView).text = "租期：" + returnGoodsResult.order.rentStartTime + "至" + returnGoodsResult.order.rentEndTime

        (holder.getView(R.id.usercenter_ItemText2) as TextView).text = "颜色：" + returnGoodsResult.order.goodsDetail.color
        (holder.getView(R.id.paymentsGoods) as TextView).text = "退款： ¥" + returnGoodsResult.order.actualAmount


        (holder.getView(R.id.qi_value) as TextView).text = "¥ " + returnGoodsResult.order.goodsDetail.rentPrice + "/ 天"

        (holder.getView(R.id.shl_value) as TextView).text = "x " + returnGoodsResult.order.rentDays

        (holder.getView(R.id.return_tv) as TextView).apply {
            // A selectType other than "1" or "2" leaves the label as laid out.
            when(selectType){
                "1" -> {
                    this.text = "申请退货"
                }
                "2"->{
                    // The status is compared as text, so only exact "4" or "5" pick success or
                    // failure; anything else, such as "4.0", reads as in progress.
                    when(returnGoodsResult.order.refundStatus.toString()){
                        "4"-> {
                            this.text = "退款成功"
                            this.setBackgroundResource(R.drawable.button_white_shape)
                            this.setTextColor(this@ReturnEditorAdapter.context.resources.getColor(R.color.color_EA4C64))
                            this.setOnClickListener {
                                // The details screen is keyed by order.id, not by any id on the
                                // Result itself.
                                AfterSalesDetailsActivity.startActivity(this@ReturnEditorAdapter.context,returnGoodsResult.order.id.toString())
                            }
                        }
                        "5"->{
                            this.text = "退款失败"
                            this.setBackgroundResource(R.drawable.shape_view_2)
                            this.setTextColor(this@ReturnEditorAdapter.context.resources.getColor(R.color.black))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnEditorAdapter.context,returnGoodsResult.order.id.toString())
                            }
                        }
                        else->{
                            this.text = "退款进行中"
                            this.setBackgroundResource(R.drawable.button_shape)
                            this.setTextColor(this@ReturnEditorAdapter.context.resources.getColor(R.color.color_EA4C64))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnEditorAdapter.context,returnGoodsResult.order.id.toString())
                            }
                        }
                    }
                }
            }

        }
        // Only mode "1" makes the whole row clickable.
        when(selectType){
            "1" -> {
                holder.itemView.setOnClickListener {
                    // Gson serializes the whole Result wrapper, so SelectServicesActivity receives
                    // the order nested inside it rather than at the top level.
                    var json = GsonUtil.toJson(returnGoodsResult)
                    SelectServicesActivity.startActivity(context,json)
                }
            }
        }
    }
}
