/*
 * Splits the "result" entry on & and =, so "result_code={200}&user_id=7" with removeBrackets gives
 * result_code 200 and user_id 7; missing keys give null or an empty userId.
 */
package com.android.girlin.aliapi

/**
 * 支付宝授权结果：resultStatus 为 "9000" 且 resultCode 为 "200" 时授权成功
 */
class AuthResult(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    private val fields = rawResult["result"].orEmpty().split("&").associate {
        val value = it.substringAfter("=", "")
        it.substringBefore("=") to if (removeBrackets) value.trim('{', '}') else value
    }
    val resultStatus: String? = rawResult["resultStatus"]
    val resultCode: String? = fields["result_code"]
    val userId: String = fields["user_id"].orEmpty()
}
