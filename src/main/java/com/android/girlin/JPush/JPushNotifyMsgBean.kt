/*
 * Holds the fields parsed from a push notification's extras JSON.
 */
package com.android.girlin.JPush

data class JPushNotifyMsgBean(val createUser:Long,val id:Long,val messageId:Long,val msgType:Int,val orderType:Int)
