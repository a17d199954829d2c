/*
 * Binds coupon rows: each bind sets fonts, the validity dates, the amount and a minimum-order
 * note, then picks the claim button's look from type, couponNum and the claimed state. A tap
 * reaches the listener only for an unclaimed type "1" coupon with stock left. The adapter changes
 * no coupon state itself; the caller must update the data and rebind.
 */
package com.android.baselibrary.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Coupon
import com.android.baselibrary.utils.TimeUtil

/**
 *优惠券列表
 */
class CouponListAdapter(context: Context, data: MutableList<Coupon>) : UniversalAdapter<Coupon>(
    context, data,
    R.layout.coupon_list_item_layout
) {
    private val mContext: Context = context
    /**
     * Left empty because all binding happens in convert2, which also receives the row position
     * handed on to the listener.
     */
    override fun convert(mHolder: BaseViewHolder, mData: Coupon) {
    }

    override fun convert2(mHolder: BaseViewHolder, mData: Coupon, position: Int) {
        super.convert2(mHolder, mData, position)

        val couponStart = mData.couponStart
        val couponValid = mData.couponValid
        val couponAmount = mData.couponAmount
        val couponNum = mData.couponNum
        val type = mData.type
        val getState = mData.isGet
        val minPurchase = mData.minPurchase
        mData.typeOfOffer
        val couponPrice = mHolder.getView<TextView>(R.id.couponPrice)
        val couponTv = mHolder.getView<TextView>(R.id.coupontv)
        val getCoupon = mHolder.getView<TextView>(R.id.getCoupon)
        val couponDesc = mHolder.getView<TextView>(R.id.couponDesc)
        val couponTime = mHolder.getView<TextView>(R.id.couponTime)
        // Both typefaces are read from assets on every bind.
        couponTv.typeface = Typeface.createFromAsset(mContext.assets,"fonts/Teko-SemiBold.ttf")
        couponPrice.typeface = Typeface.createFromAsset(mContext.assets,"fonts/Impact.ttf")
        couponTime.text ="使用期限：" + TimeUtil.parseCouponTime(couponStart) + "至" + TimeUtil.parseCouponTime(couponValid)

        //对集合里的数据赋值
        couponPrice.text = couponAmount.toString()
        // Only type "1" coupons show the claim button; any other type hides it.
        if ("1" == type) {
            getCoupon.visibility = View.VISIBLE
            if (couponNum > 0) {
                // A non-null isGet marks the coupon as claimed. The sold-out branch below sets the
                // same claimed look, so a claimed coupon looks the same whatever couponNum is.
                if (null != getState) {
                    getCoupon.setBackgroundResource(R.drawable.girl_ffc4d0_radius_bg)
                    getCoupon.text = mContext.getString(R.string.coupon_get_type2)
                } else {
                    //有优惠券
                    getCoupon.setBackgroundResource(R.drawable.girl_release_note_bg)
                    // Unclaimed with stock left is the only case that uses the release-note
                    // background and coupon_get_type3.
                    getCoupon.text = mContext.getString(R.string.coupon_get_type3)
                }
            } else {
                if (null != getState) {
                    getCoupon.setBackgroundResource(R.drawable.girl_ffc4d0_radius_bg)
                    getCoupon.text = mContext.getString(R.string.coupon_get_type2)
                } else {
                    // Unclaimed with couponNum zero or less shows coupon_get_type1 on the pink
                    // background.
                    getCoupon.setBackgroundResource(R.drawable.girl_ffc4d0_radius_bg)
                    getCoupon.text = mContext.getString(R.string.coupon_get_type1)
                }
            }
        } else {
            getCoupon.visibility = View.GONE
        }
        couponDesc.text="订单满RMB¥${minPurchase.toInt()}使用"
        // Repeats the checks above so that only an unclaimed type "1" coupon with couponNum above
        // 0 calls the listener. For example, type "1", couponNum 3 and isGet null fires it, but
        // couponNum 0 does nothing.
        getCoupon.setOnClickListener {
            if ("1" == type) {
                if (couponNum > 0) {
                    //判断是否领取过如果没有领取过请求接口
                    if (null == getState) {
                        onCouponClickListener?.CouponItem(mData, position)
                    }
                }
            }


        }

    }

    /**
     * Null until setOnCouponClickListener is called; the ?. call skips clicks while it is unset.
     */
    private var onCouponClickListener: CouponListener? = null

    interface CouponListener {
        fun CouponItem(mData: Coupon, position: Int)
    }

    fun setOnCouponClickListener(listener: CouponListener) {
        onCouponClickListener = listener
    }
}
