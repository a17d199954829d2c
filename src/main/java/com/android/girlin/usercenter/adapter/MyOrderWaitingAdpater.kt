/*
 * Binds one row of the waiting-goods order list from a MyOrderResult. It fills the goods picture,
 * name, colour and size, daily price, rental period, day count, total and paid amounts, freight
 * insurance status and logistics number, then wires the row's click handlers. Tapping the row or
 * the left button opens SellerDeliverGoodsActivity for the order id. The copy button puts the
 * logistics number on the clipboard. The center button opens ApplyForBuyOutActivity only when
 * canBuy is true.
 */
package com.android.girlin.usercenter.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.MyOrderResult
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.GoodsState
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R
import com.android.girlin.usercenter.ApplyForBuyOutActivity
import com.android.girlin.usercenter.SellerDeliverGoodsActivity
import java.text.DecimalFormat

class MyOrderWaitingAdpater(var context: Context, data: MutableList<MyOrderResult>, var tabsIndex: Int) :
    UniversalAdapter<MyOrderResult>(context, data, R.layout.item_my_order_to_wait_goods) {
    /**
     * goodsDetail and goods must be non-null, since each !! throws NullPointerException before the
     * row is filled. Listeners are set again on every call, so a recycled row's handlers refer to
     * the item bound last.
     */
    override fun convert(mHolder: BaseViewHolder, mData: MyOrderResult) {
        mHolder.getView<ImageView>(R.id.goodsIcon).let {
            //加载商品图片
            it.load(CoilUtil.checkImgUri(mData.goodsDetail!!.skuPic)) {
                crossfade(true)
                error(R.mipmap.test_girl)
            }
        }
        // Every money value gets exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        val df = DecimalFormat("0.00")
        mHolder.getView<TextView>(R.id.goodsName).let {
            it.text = mData.goods!!.name
        }
        mHolder.getView<TextView>(R.id.goodsSize).let {
            it.text = "颜色：" + mData.goodsDetail!!.color + " 尺码：" + mData.goodsDetail!!.norms
        }
        mHolder.getView<TextView>(R.id.goodsPriceForDay).let {
            it.text = "¥ ${df.format(mData.goodsDetail!!.rentPrice)}/天"
        }
        mHolder.getView<TextView>(R.id.goodsTerm).let {
            it.text = "租期：${mData.rentStartTime}至${mData.rentEndTime}"
        }
        //共几天
        mHolder.getView<TextView>(R.id.goodsDay).let {
            it.text = "x ${mData.rentDays}"
        }
        //总价
        mHolder.getView<TextView>(R.id.wait_order_total).let {
            it.text = "总价 ¥${df.format(mData.totalAmount)}"
        }
        mHolder.getView<TextView>(R.id.wait_order_real).let {
            it.text = "实付款 ¥${df.format(mData.actualAmount)}"
        }
        //生效低于 0 未生效 已生放
        if (mData.freightInsurance < 0) {
            // Only a negative freightInsurance counts as not in effect; 0 and every positive value
            // show 已生效.
            mHolder.getView<TextView>(R.id.goodsBecomeEffective).let {
                it.text = "未生效"
            }
        } else {
            mHolder.getView<TextView>(R.id.goodsBecomeEffective).let {
                it.text = "已生效"
            }
        }
        //左边按钮
        val left = mHolder.getView(R.id.left_tv) as TextView
        //右边按钮
        val center = mHolder.getView(R.id.center_tv) as TextView
        //物流单号
        val logistics = mHolder.getView(R.id.logistics_tv) as TextView
        //物流提示
        val waitingGoods = mHolder.getView<TextView>(R.id.waitingGoods)
        // A non-empty subState takes priority; state is read only when subState is null or empty.
        if (mData.subState.isNullOrEmpty()) {
            waitingGoods.text = GoodsState.getGoodsState(mData.state)
        } else {
            waitingGoods.text = GoodsState.getSubGoodsState(mData.subState!!)
        }
        logistics.text = "物流单号：${mData.wuliuNumber}"

        //复制物流号
        mHolder.getView<TextView>(R.id.copy).let {
            // Copies wuliuNumber as it was when the row was bound, with a null clip label.
            it.setOnClickListener {
                //获取剪贴板
                val cmb: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建当前剪贴板
                val cm = ClipData.newPlainText(null, mData.wuliuNumber)
                //给当前剪贴板赋值
                cmb.setPrimaryClip(cm)
                shortToast("复制成功", context)
            }
        }
        //租客已发货
        mHolder.itemView.let {
            it.setOnClickListener {
                // The row tap and the left button pass identical arguments, so both open the same
                // screen for this order id.
                SellerDeliverGoodsActivity.startActivity(context, "3", "卖家已发货", mData.id.toString())
            }
        }
        //租客已发货
        left.let {
            it.setOnClickListener {
                SellerDeliverGoodsActivity.startActivity(context, "3", "卖家已发货", mData.id.toString())
            }
        }
        //买断
        center.let {
            // Background and white text are applied on every bind, so the center button looks the
            // same whether or not canBuy is true.
            it.setBackgroundResource(R.drawable.btn_settlement_bg)
            it.setTextColor(context.resources.getColor(R.color.white))
            it.setOnClickListener {
                // canBuy is checked at tap time against the bound item; false only shows a toast.
                if (mData.canBuy) {
                    ApplyForBuyOutActivity.startActivity(context, mData.id.toString())
                } else {
                    shortToast("该商品不能买断", context)
                }
            }

        }
    }
}
