/*
 * Immutable record linking an orderId to logistics name, number, phone, remarks and pictures.
 * Unlike UserAddressList, it does not implement Serializable.
 */
package com.android.baselibrary.bean

/**
 * Equality compares pics by list contents, so two beans with equal picture lists can be equal.
 */
data class WriteTrackingNumberBean(
        val createDate: String,
        val createUser: Long,
        val currentUserId: Any,
        val dataCode: Any,
        val id: Long,
        val logisticsName: String,
        val logisticsNo: String,
        val orderId: Long,
        val phone: String,
        val pics: List<String>,
        val reMarks: String,
        val remove: Any,
        val updateDate: String,
        val updateUser: Long
)
