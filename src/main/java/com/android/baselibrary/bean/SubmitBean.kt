/*
 * Carries an order id, address id and remarks, all starting as empty strings.
 */
package com.android.baselibrary.bean

class SubmitBean {
    /**
     * 订单id
     */
    var orderId: String=""

    /**
     * 地址id
     */
    var userAddressId: String=""

    /**
     * 备注
     */
    var orderRemarks: String=""

}
