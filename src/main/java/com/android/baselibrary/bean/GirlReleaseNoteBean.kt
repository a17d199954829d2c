/*
 * Pairs an icon URL with an integer resource id and a type string.
 */
package com.android.baselibrary.bean

data class GirlReleaseNoteBean (
        var iconUrl:String,
        var resId: Int,
        var mType: String
)
