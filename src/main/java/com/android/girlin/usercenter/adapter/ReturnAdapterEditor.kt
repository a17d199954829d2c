/*
 * Binds ReturnGoodsResult items to item_new_appeal rows in the same way as the UniversalAdapter
 * version, but on the library BaseAdapter, whose onBindView supplies the holder, the item and its
 * position. Every view lookup is null-safe, so a missing id skips that field instead of failing
 * and the layout may omit views. With selectType "1" the label offers a return request and the row
 * opens SelectServicesActivity with the item as JSON. With "2" the label shows the refund state
 * and links to AfterSalesDetailsActivity by id. The context is kept here because the base
 * constructor takes only the data and layout, and it serves both colour lookups and activity
 * starts.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.bean.ReturnGoodsResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.R
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.SelectServicesActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

class ReturnAdapterEditor(context: Context, data:List<ReturnGoodsResult>, selectTypes: String) : BaseAdapter<ReturnGoodsResult>(data, R.layout.item_new_appeal){
    var context = context
    var selectType = selectTypes
    var selectTypes = selectTypes

    /**
     * The base implementation runs before any field below is written; position is not used
     * otherwise.
     */
    protected override fun onBindView(holder: BaseViewHolder, returnGoodsResult: ReturnGoodsResult, position: Int) {
        super.onBindView(holder, returnGoodsResult, position)
        (holder.getView(R.id.usercenter_ItemImageView) as ImageView?)?.apply {
            // Coil fades the image in and falls back to test_girl when the checked URI fails to
            // load.
            load(CoilUtil.checkImgUri(returnGoodsResult.goodsDetail.skuPic)){
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }

        (holder.getView(R.id.usercenter_ItemText) as TextView?)?.text = returnGoodsResult.goods.name

        (holder.getView(R.id.shopTime) as TextView?)?.text = "租期：" + returnGoodsResult.rentStartTime + "至" + returnGoodsResult.rentEndTime

        (holder.getView(R.id.usercenter_ItemText2) as TextView?)?.text = "颜色：" + returnGoodsResult.goodsDetail.color
        (holder.getView(R.id.paymentsGoods) as TextView?)?.text = "退款： ¥" + returnGoodsResult.actualAmount


        (holder.getView(R.id.qi_value) as TextView?)?.text = "¥ " + returnGoodsResult.goodsDetail.rentPrice + "/ 天"

        (holder.getView(R.id.shl_value) as TextView?)?.text = "x " + returnGoodsResult.rentDays

        (holder.getView(R.id.return_tv) as TextView?)?.apply {
            // A selectType other than "1" or "2" leaves the label untouched.
            when(selectType){
                "1" -> {
                    this.text = "申请退货"
                }
                "2"->{
                    // Matching on the string form sends any status that does not print exactly "4"
                    // or "5", such as "4.0", to the in-progress branch.
                    when(returnGoodsResult.refundStatus.toString()){
                        "4"-> {
                            this.text = "退款成功"
                            this.setBackgroundResource(R.drawable.button_white_shape)
                            this.setTextColor(this@ReturnAdapterEditor.context.resources.getColor(R.color.color_EA4C64))
                            // Each branch attaches the same click target: the details screen keyed
                            // by the item id as text.
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapterEditor.context,returnGoodsResult.id.toString())
                            }
                        }
                        "5"->{
                            this.text = "退款失败"
                            this.setBackgroundResource(R.drawable.shape_view_2)
                            this.setTextColor(this@ReturnAdapterEditor.context.resources.getColor(R.color.black))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapterEditor.context,returnGoodsResult.id.toString())
                            }
                        }
                        else->{
                            this.text = "退款进行中"
                            this.setBackgroundResource(R.drawable.button_shape)
                            this.setTextColor(this@ReturnAdapterEditor.context.resources.getColor(R.color.color_EA4C64))
                            this.setOnClickListener {
                                AfterSalesDetailsActivity.startActivity(this@ReturnAdapterEditor.context,returnGoodsResult.id.toString())
                            }
                        }
                    }
                }
            }

        }
        // The row click is set even when the return label view is missing.
        when(selectType){
            "1" -> {
                holder.itemView.setOnClickListener {
                    // Gson serializes the full ReturnGoodsResult as the JSON argument for the next
                    // screen.
                    var json = GsonUtil.toJson(returnGoodsResult)
                    SelectServicesActivity.startActivity(context,json)
                }
            }
        }
    }

}
