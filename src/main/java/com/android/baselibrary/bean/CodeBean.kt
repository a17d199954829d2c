/*
 * Carries a code, string data, an untyped extra, a message and a timestamp, all required and
 * mutable.
 */
package com.android.baselibrary.bean

data class CodeBean(var code: Int, var data: String, var extra: Any, var message: String, var timestamp: Long)
