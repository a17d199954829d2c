/*
 * Binds each ReturnGoodsResult in the list to one item_new_appeal row, filling the picture, goods
 * name, rental period, colour, refund amount, daily price and day count from the item. The
 * selectType string given at construction decides how the action label and the row behave. With
 * "1", rows are offered for a new return request and open SelectServicesActivity with the item as
 * JSON. With "2", the label shows the refund state and opens AfterSalesDetailsActivity for the
 * item id. UniversalAdapter calls convert once per bound row, so every view here is written again
 * on each bind.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.R
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.SelectServicesActivity

class ReturnAdapter(context: Context, data:List<ReturnGoodsResult>, selectTypes: String) : UniversalAdapter<ReturnGoodsResult>(context, data,  R.layout.item_new_appeal){
    var context = context
    var selectType = selectTypes
    var selectTypes = selectTypes
    /**
     * The non-null casts throw if the layout lacks one of these ids or holds a different view type
     * there. Texts are built by plain concatenation, so a rentPrice of 30 and rentDays of 5 show
     * as "¥ 30/ 天" and "x 5".
     */
    override fun convert(holder: BaseViewHolder, returnGoodsResult: ReturnGoodsResult) {

        (holder.getView(R.id.usercenter_ItemImageView) as ImageView).apply {
            // Coil loads the checked picture URI into the image with a fade-in and shows test_girl
            // if the load fails.
            load(CoilUtil.checkImgUri(returnGoodsResult.goodsDetail.skuPic)){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        (holder.getView(R.id.usercenter_ItemText) as TextView).text = returnGoodsResult.goods.name

        (holder.getView(R.id.shopTime) as TextView).text = "租期：" + returnGoodsResult.rentStartTime + "至" + returnGoodsResult.rentEndTime

        (holder.getView(R.id.usercenter_ItemText2) as TextView).text = "颜色：" + returnGoodsResult.goodsDetail.color
        (holder.getView(R.id.paymentsGoods) as TextView).text = "退款： ¥" + returnGoodsResult.actualAmount


        (holder.getView(R.id.qi_value) as TextView).text = "¥ " + returnGoodsResult.goodsDetail.rentPrice + "/ 天"

        (holder.getView(R.id.shl_value) as TextView).text = "x " + returnGoodsResult.rentDays

        (holder.getView(R.id.return_tv) as TextView).apply {
            // A selectType other than "1" or "2" leaves the label as the layout defines it.
            when(selectType){
                "1" -> {
                    this.text = "申请退货"
                }
                "2"->{
                    // The status is matched on its string form, so only values that print exactly
                    // "4" or "5" select success or failure; a value printing "4.0" falls into the
                    // in-progress branch.
                    when(returnGoodsResult.refundStatus.toString()){
                        "4"-> {
                            this.text = "退款成功"
                            this.setBackgroundResource(R.drawable.button_white_shape)
                            this.setTextColor(this@ReturnAdapter.context.resources.getColor(R.color.color_EA4C64))
                            // All three status branches open the same details screen with the item
                            // id as text; only the label text, background and colour differ.
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapter.context,returnGoodsResult.id.toString())
                            }
                        }
                        "5"->{
                            this.text = "退款失败"
                            this.setBackgroundResource(R.drawable.shape_view_2)
                            this.setTextColor(this@ReturnAdapter.context.resources.getColor(R.color.black))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapter.context,returnGoodsResult.id.toString())
                            }
                        }
                        else->{
                            this.text = "退款进行中"
                            this.setBackgroundResource(R.drawable.button_shape)
                            this.setTextColor(this@ReturnAdapter.context.resources.getColor(R.color.color_EA4C64))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapter.context,returnGoodsResult.id.toString())
                            }
                        }
                    }
                }
            }

        }
        // Only mode "1" makes the whole row clickable; in mode "2" the label click is the route to
        // the details screen.
        when(selectType){
            "1" -> {
                holder.itemView.setOnClickListener {
                    // The whole item is serialized with Gson, so SelectServicesActivity receives
                    // every field of ReturnGoodsResult rather than only its id.
                    var json = GsonUtil.toJson(returnGoodsResult)
                    SelectServicesActivity.startActivity(context,json)
                }
            }
        }
    }
}
