/*
 * Carries a user's fans, follow and praise counts as three Int values.
 */
package com.android.girlin.usercenter.bean

data class PraiseCount(
        val fansCount: Int,
        val followCount: Int,
        val praiseCount: Int
)
