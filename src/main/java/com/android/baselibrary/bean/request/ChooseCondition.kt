/*
 * Holds one selectable filter condition and the id of its parent condition.
 */
package com.android.baselibrary.bean.request

data class ChooseCondition(
    var id: Long,
    var name: String,
    var parentId: Long
)
