/*
 * Binds each coupon to a row on the order page, showing its amount, validity range and minimum
 * spend. The action button's background and label depend on three things: whether the coupon is
 * used, whether the order total reaches its minimum, and whether its id matches the coupon already
 * picked. The order total and picked id are given once at construction, and nothing in this class
 * changes them afterwards. Taps on the button reach the registered CouponListener only for usable
 * coupons; other taps show a toast.
 */
package com.android.girlin.home.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.android.baselibrary.base.BaseViewHolder
import com.android.baselibrary.base.UniversalAdapter
import com.android.baselibrary.bean.Coupon
import com.android.baselibrary.utils.shortToast
import com.android.girlin.R

/**
 * 下单页面，可选择优惠券
 */
class ChooseCouponAdapter(context: Context, data: MutableList<Coupon>, orderPic: Double, couponId:String) :
    UniversalAdapter<Coupon>(context, data, R.layout.coupon_list_item_layout) {
    private val mContext = context
    private var onCouponClickListener: CouponListener? = null
    /**
     * Overwritten in init with the constructor's order total; it is compared against each coupon's
     * minPurchase.
     */
    private var mOrderPic = 0.0
    /**
     * Overwritten in init with the id of the coupon currently picked for the order; it is compared
     * as a string against each coupon's id.
     */
    private var mCouponId = "0"

    init {
        mOrderPic = orderPic
        mCouponId = couponId
    }

    override fun convert(mHolder: BaseViewHolder, mData: Coupon) {

    }

    /**
     * All binding happens in this overload, because the position it receives is passed on to the
     * listener.
     */
    override fun convert2(mHolder: BaseViewHolder, mData: Coupon, position: Int) {
        super.convert2(mHolder, mData, position)
        val couponStart = mData.couponStart
        val couponValid = mData.couponValid
        val couponAmount = mData.couponAmount
        val minPurchase = mData.minPurchase

        val couponView = mHolder.getView(R.id.couponPrice) as TextView
        val tvView = mHolder.getView(R.id.coupontv) as TextView
        val getCoupon = mHolder.getView(R.id.getCoupon) as TextView
        val couponDesc = mHolder.getView(R.id.couponDesc) as TextView
        val couponTime = mHolder.getView(R.id.couponTime) as TextView

        tvView.typeface = Typeface.createFromAsset(mContext?.assets, "fonts/Teko-SemiBold.ttf")
        couponView.typeface = Typeface.createFromAsset(mContext?.assets, "fonts/Impact.ttf")

        couponTime.text = "使用期限：$couponStart" + "至" + couponValid
        couponView.text = couponAmount.toString()

        val couponNum = mData.id
        //use:   优惠券是否已使用
        if (!mData.use) {
            // Example: an order of 180.0 with a minPurchase of 200.0 takes the else branch and
            // gets the pale background and the coupon_get_type6 label. An order of 200.0 or more
            // counts as usable.
            if (mOrderPic >= minPurchase) {
                getCoupon.setBackgroundResource(R.drawable.girl_release_note_bg)
                // Only the coupon whose id matches the picked one offers "取消使用"; every other
                // usable coupon shows the normal use label.
                if(couponNum.toString() == mCouponId)
                    getCoupon.text = "取消使用"
                else
                    getCoupon.text = mContext.getString(R.string.coupon_get_type4)
            } else {
                getCoupon.setBackgroundResource(R.drawable.girl_ffc4d0_radius_bg)
                getCoupon.text = mContext.getString(R.string.coupon_get_type6)
            }
        } else {
            getCoupon.setBackgroundResource(R.drawable.girl_ffc4d0_radius_bg)
            getCoupon.text = mContext.getString(R.string.coupon_get_type5)
        }

        // toInt truncates, so a minimum of 199.9 is shown as 199.
        couponDesc.text = "订单满RMB¥" + minPurchase.toInt() + "使用"

        getCoupon.setOnClickListener {

            // Repeats the display rule so that disabled-looking buttons cannot select a coupon.
            // The third argument tells the listener whether this coupon is the one already picked,
            // so it can treat the tap as a deselect.
            if (!mData.use && mOrderPic >= minPurchase) {
                onCouponClickListener?.CouponItem(mData, position,couponNum.toString() == mCouponId)
            } else {
                shortToast("当前优惠券不符合使用规则", mContext)
            }

        }

    }

    /**
     * Callback the hosting page implements to apply or remove the tapped coupon.
     */
    interface CouponListener {
        fun CouponItem(mData: Coupon, position: Int, isUser: Boolean)
    }

    fun setOnCouponClickListener(listener: CouponListener) {
        onCouponClickListener = listener
    }
}
