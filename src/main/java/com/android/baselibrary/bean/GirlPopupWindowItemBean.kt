/*
 * A mutable item holding an icon URL, resId, name, title and lookNum, where lookNum is stored as a
 * String.
 */
package com.android.baselibrary.bean

data class GirlPopupWindowItemBean(
    var iconUrl:String, var resId:Long, var name:String, var title:String, var lookNum:String
)
