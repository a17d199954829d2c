/*
 * Mutable blogger entry holding an icon URL, a title, content text and an Int fansType.
 */
package com.android.baselibrary.bean

data class BloggerFocusFansBean(var iconUrl:String,var title:String,var con:String,var fansType:Int)
