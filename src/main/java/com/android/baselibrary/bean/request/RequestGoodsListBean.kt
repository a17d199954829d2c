/*
 * Carries the paging, filtering and sorting parameters for a goods list request, with defaults for
 * everything except pageNo.
 */
package com.android.baselibrary.bean.request

import com.android.baselibrary.config.Flag

data class RequestGoodsListBean(
    val pageNo: Int,
    val pageSize: Int = 20,
    val userId: String? = Flag.USER_ID,
    val type: List<String>? = null,
    val sort: String? = "1",
    val name: String? = "",
    val sortType: String? = "",
    val minPrice: Int = 0,
    val maxPrice: Int = 1000,
    val chooseConditionList: List<ChooseCondition>? = null
)
