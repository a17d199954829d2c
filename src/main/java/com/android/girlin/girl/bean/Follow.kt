/*
 * Holds one follow record as immutable values; as a data class, its equality, hashing, copy and
 * toString use every constructor field.
 */
package com.android.girlin.girl.bean

/**
 * Fields typed Any accept any non-null value, so callers must cast them before use.
 */
data class Follow(
        val companyId: Any,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Any,
        val dataCode: Any,
        val fans: Int,
        val follow: Boolean,
        val followUserId: Any,
        val follows: Int,
        val id: Long,
        val noteNum: Int,
        val page: Any,
        val remove: Boolean,
        val updateDate: Any,
        val updateUser: Any
)
