package com.android.baselibrary.net

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class APIResponseTest {
    private val results = mutableListOf<String>()
    private val response = object : APIResponse<String?>(RuntimeEnvironment.getApplication(), false) {
        override fun success(data: String?) { results += "success:$data" }
        override fun failure(errorMsg: String?) { results += "failure:$errorMsg" }
    }

    private fun wrap(data: String?, code: Int, message: String?) = ResponseWrapper(data, code, message, 0L, "")

    @Test
    fun dataOrCode200IsSuccessElseFailureWithMessageOrFallback() {
        response.onNext(wrap("x", 500, null))
        response.onNext(wrap(null, 200, null))
        response.onNext(wrap(null, 101, "密码错误"))
        response.onNext(wrap(null, 101, ""))
        assertEquals(listOf("success:x", "success:null", "failure:密码错误", "failure:网络异常"), results)
    }
}
