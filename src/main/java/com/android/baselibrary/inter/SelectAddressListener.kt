/*
 * Arguments arrive as one display string, then three names, then three codes, each in province,
 * city, district order.
 */
package com.android.baselibrary.inter

/**
 * 省市区选择结果：显示文字、三级名称、三级编码
 */
interface SelectAddressListener {
    fun getAddress(
        first: String,
        provinceName: String,
        cityName: String,
        districtName: String,
        province: String,
        city: String,
        district: String,
    )
}
