/*
 * Holds a payment payload string together with its payment type.
 */
package com.android.baselibrary.bean

data class ALIPay(
    val payData: String,
    val payType: String
)
