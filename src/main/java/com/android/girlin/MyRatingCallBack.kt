package com.android.girlin

import com.android.baselibrary.bean.TobeRatingBeanEdit
import com.android.girlin.usercenter.bean.RateBean

/**
 * Every method has an empty default body, so implementers override only the results they need.
 */
interface  MyRatingCallBack {
    fun callBack(data: TobeRatingBeanEdit){}
    fun unRateCallBack(data: RateBean){}
    fun isOpenCallBack(){}
}
