/*
 * Binds each Result row of a return or refund list into the item_new_appeal layout, filling it
 * with the order's picture, name, rental period, color, refund amount, daily rent and number of
 * days. The selectType string, fixed when the adapter is built, picks one of two modes. In mode
 * "1" the whole row opens SelectServicesActivity with the item passed as a JSON string. In mode
 * "2" the action button is labelled and styled by refund status and opens
 * AfterSalesDetailsActivity with the order id. The base adapter creates the holder and calls
 * onBindView for each position.
 */
package com.android.girlin.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import coil.load

import com.android.baselibrary.bean.Result
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GsonUtil
import com.android.girlin.R
import com.android.girlin.usercenter.AfterSalesDetailsActivity
import com.android.girlin.usercenter.SelectServicesActivity
import com.example.library.BaseAdapter
import com.example.library.BaseViewHolder

/**
 * context is used both to start activities and to resolve colors; selectTypes is copied into
 * selectType once in init, so assigning selectTypes later does not change how rows bind.
 */
class ReturnEditorAdapterEditor(var context: Context, data: List<Result>, var selectTypes: String) :
    BaseAdapter<Result>(data, R.layout.item_new_appeal) {
    var selectType: String

    init {
        selectType = selectTypes
    }

    /**
     * Calls super first, then fills the views; every view is looked up with a safe call, so an id
     * missing from the layout leaves that field untouched instead of throwing.
     */
    override fun onBindView(holder: BaseViewHolder, returnGoodsResult: Result, position: Int) {
        super.onBindView(holder, returnGoodsResult, position)

        // 商品图片
        holder.getView<ImageView>(R.id.avatar)?.load(CoilUtil.checkImgUri(returnGoodsResult.order.goodsDetail.skuPic)) {
            crossfade(true)
            // If the image fails to load, the placeholder mipmap is shown instead.
            error(R.mipmap.test_girl)
        }
        // 商品名称
        holder.getView<TextView>(R.id.goods_text)?.text = returnGoodsResult.order.goods.name
        // 租用期时间
        holder.getView<TextView>(R.id.datetime)?.text = "租期：${returnGoodsResult.order.rentStartTime}至${returnGoodsResult.order.rentEndTime}"
        // 颜色
        holder.getView<TextView>(R.id.goods_color)?.text = "颜色：${returnGoodsResult.order.goodsDetail.color}"
        // 退款金额
        holder.getView<TextView>(R.id.paymentsGoods)?.text = "退款： ¥${returnGoodsResult.order.actualAmount}"
        // 租金
        holder.getView<TextView>(R.id.price)?.text = "¥ ${returnGoodsResult.order.goodsDetail.rentPrice}/ 天"
        // 租用天数
        holder.getView<TextView>(R.id.surplus_price)?.text = "x ${returnGoodsResult.order.rentDays}"


        // 按钮
        val button: TextView? = holder.getView(R.id.return_tv)
        // 普通申请退货
        if (selectType == "1") {
            button?.text = "申请退货"
            holder.itemView.setOnClickListener {
                // The whole Result is turned into a JSON string so the next screen receives it as
                // a single string argument.
                val string: String = GsonUtil.toJson(returnGoodsResult)
                SelectServicesActivity.startActivity(context,string)
            }

        }else if (selectType == "2") {
            // 退款状态：4 退款成功；5 退款失败
            when (returnGoodsResult.order.refundStatus.toString()) {
                "4" -> {
                    // refundStatus is compared as a string, so a status of 4 matches "4" here and
                    // shows the success label on a white background.
                    button?.text = "退款成功"
                    button?.setBackgroundResource(R.drawable.button_white_shape)
                    button?.setTextColor(context.resources.getColor(R.color.color_EA4C64))
                    button?.setOnClickListener {
                        AfterSalesDetailsActivity.startActivity(context,returnGoodsResult.order.id.toString())
                    }
                }
                "5" -> {
                    button?.text = "退款失败"
                    button?.setBackgroundResource(R.drawable.shape_view_2)
                    button?.setTextColor(context.resources.getColor(R.color.black))
                    button?.setOnClickListener {
                        AfterSalesDetailsActivity.startActivity(context,returnGoodsResult.order.id.toString())
                    }
                }
                else -> {
                    // Every status other than "4" or "5" is shown as in progress; all three
                    // branches open the same details screen with the order id and differ only in
                    // label, background and text color.
                    button?.text = "退款进行中"
                    button?.setBackgroundResource(R.drawable.button_shape_3)
                    button?.setTextColor(context.resources.getColor(R.color.color_EA4C64))
                    button?.setOnClickListener {
                        AfterSalesDetailsActivity.startActivity(context,returnGoodsResult.order.id.toString())
                    }
                }
            }

        }


    }
}
