/*
 * Holds one address: province, city and district ids and names, the detail text and the owning
 * user. Being Serializable lets it travel in Intent extras or Bundles; many fields are typed Any.
 */
package com.android.baselibrary.bean

import java.io.Serializable

data class AddAddressBean(
    val cityId: Any,
    val cityName: String,
    val createDate: Any,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val default: Any,
    val detail: String,
    val districtId: Int,
    val districtName: String,
    val id: Long,
    val page: Page,
    val provinceId: Int,
    val provinceName: String,
    val remove: Any,
    val updateDate: Any,
    val updateUser: Any,
    val userId: String,
    val userName: Any,
    val userPhone: Any
):Serializable
