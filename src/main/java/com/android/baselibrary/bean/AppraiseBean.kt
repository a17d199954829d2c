/*
 * Mutable record; only userUrl has a default, so the other four fields are required.
 */
package com.android.baselibrary.bean

data class AppraiseBean(
     var userIcon:Int, 
     var userUrl:String="", 
     var userTitle:String, 
     var userTime:String,
     var userCon:String)
