/*
 * Bundles the home tab's categories, coupons, coupon background, hot words and two goods lists.
 */
package com.android.baselibrary.bean

data class HomeTabData(
    val categoryList: List<Category>,
    val couponList: List<Coupon>,
    val couponBackground: String,
    val hotWordList: List<HotWord>,
    val seasonGoods: MutableList<SeasonGood>,
    val weekGoods: MutableList<WeekGood>
)
