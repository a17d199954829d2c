/*
 * Coupon entry for an order; the amount is kept as text and isUser starts true.
 */
package com.android.girlin.bean

class CouponOrderBean {
    var id:String=""
    var couponAmount:String=""
    var isUser:Boolean=true
}
