/*
 * Server envelope: payload data, status code, optional message, timestamp and extra.
 */
package com.android.baselibrary.net

data class ResponseWrapper<out T>(val data: T, val code: Int, val message: String?, val timestamp: Long,val extra: Any)
