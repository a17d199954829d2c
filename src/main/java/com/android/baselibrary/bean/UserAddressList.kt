/*
 * Holds one address record that can be written with Java serialization. Being a data class,
 * equality, hashing and copy cover all twenty constructor fields.
 */
package com.android.baselibrary.bean

import java.io.Serializable

/**
 * Only cityId is a var. It is part of equals and hashCode, so changing it after the object is put
 * into a hash set or map breaks lookup.
 */
data class UserAddressList(
    var cityId: Int,
    val cityName: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val default: Boolean,
    val detail: String,
    val districtId: Int,
    val districtName: String,
    val id: Long,
    val page: Any,
    val provinceId: Int,
    val provinceName: String,
    val remove: Boolean,
    val updateDate: Any,
    val updateUser: Any,
    val userId: String,
    val userName: String,
    val userPhone: String
) : Serializable
