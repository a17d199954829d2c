/*
 * Holds one user's record: id, name, mobile number, head picture and account ids.
 */
package com.android.girlin.girl.bean

data class users_(
    val accountId: Any,
    val accountIdUpdate: Any,
    val headPic: String,
    val id: Long,
    val mobile: String,
    val name: String
)
