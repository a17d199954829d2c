/*
 * Holds one goods item record as an immutable data class, with generated equals, hashCode, copy
 * and toString over all twenty-one values.
 */
package com.android.baselibrary.bean

/**
 * Several fields are typed Any, so callers must check or cast them before use, and dates stay
 * unparsed Strings.
 */
data class TobeRatingGoodsDetail(
        val color: String,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Long,
        val dataCode: Any,
        val deposit: Double,
        val goods: Any,
        val goodsId: Long,
        val id: Long,
        val model: String,
        val newAndOldDegree: String,
        val norms: String,
        val page: Any,
        val premium: Int,
        val price: Double,
        val remove: Boolean,
        val rentPrice: Double,
        val skuPic: String,
        val stock: Int,
        val updateDate: String,
        val updateUser: Any
)
