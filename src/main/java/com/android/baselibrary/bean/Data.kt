/*
 * Immutable record for one item: ratios, rental start and end dates kept as strings, a sale count
 * and a nullable SKU list.
 */
package com.android.baselibrary.bean

data class Data(
    val bayOut: Boolean,
    val buyRatio: Float,
    val cover: String,
    val id: Long,
    val name: String,
    val protect: Float,
    val rentEndDate: String,
    val rentStrDate: String,
    val saleNum: Int,
    val skus: List<Sku>?,
    val userId: Any
)
