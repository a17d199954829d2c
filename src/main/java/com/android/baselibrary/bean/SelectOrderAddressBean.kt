/*
 * Holds one saved address: province, city and district each as id plus name, a detail line, the
 * user's name and phone, and default and removed flags.
 */
package com.android.baselibrary.bean

data class SelectOrderAddressBean(
    var cityId: Int,
    var cityName: String,
    var createDate: String,
    var createUser: Long,
    var currentUserId: Any,
    var dataCode: Any,
    var default: Boolean,
    var detail: String,
    var districtId: Int,
    var districtName: String,
    var id: Long,
    var page: Any,
    var provinceId: Int,
    var provinceName: String,
    var remove: Boolean,
    var updateDate: Any,
    var updateUser: Any,
    var userId: String,
    var userName: String,
    var userPhone: String
)
