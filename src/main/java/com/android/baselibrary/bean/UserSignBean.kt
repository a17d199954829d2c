/*
 * Immutable pair of integers, integral and days, compared by value.
 */
package com.android.baselibrary.bean

data class UserSignBean(
        val integral: Int,
        val days: Int
)
