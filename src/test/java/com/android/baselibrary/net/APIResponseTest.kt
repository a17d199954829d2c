/*
 * Checks how APIResponse turns a ResponseWrapper or a failed call into exactly one success or
 * failure call, each recorded as a string in results. The first test feeds wrappers straight to
 * onNext. The second points the client at local ports that refuse or never answer through the
 * "girlin.server" system property, and restores that property afterwards.
 */
package com.android.baselibrary.net

import com.android.baselibrary.api.BaseApi
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class APIResponseTest {
    private val results = mutableListOf<String>()
    private val response = object : APIResponse<String?>(RuntimeEnvironment.getApplication(), false) {
        override fun success(data: String?) { results += "success:$data" }
        override fun failure(errorMsg: String?) { results += "failure:$errorMsg" }
    }

    /**
     * Only data, code and message vary; the other two fields get fixed values.
     */
    private fun wrap(data: String?, code: Int, message: String?) = ResponseWrapper(data, code, message, 0L, "")

    @Test
    fun dataOrCode200IsSuccessElseFailureWithMessageOrFallback() {
        response.onNext(wrap("x", 500, null))
        response.onNext(wrap(null, 200, null))
        response.onNext(wrap(null, 101, "密码错误"))
        response.onNext(wrap(null, 101, ""))
        // Traced: data "x" wins over code 500; code 200 with null data is still a success; code
        // 101 passes its message on; an empty message falls back to "网络异常".
        assertEquals(listOf("success:x", "success:null", "failure:密码错误", "failure:网络异常"), results)
    }

    @Test
    fun aServerThatIsGoneOrStallsFailsWithTheErrorOfTheCall() {
        val before = System.getProperty("girlin.server")
        ServerSocket(0).use { stalled ->
            val gone = ServerSocket(0).run { close(); localPort }
            try {
                // The still-open socket accepts connections but never replies, so that call only
                // ends through the 30 s timeout.
                for (port in listOf(gone, stalled.localPort)) {
                    System.setProperty("girlin.server", "http://127.0.0.1:$port")
                    // a call still waiting after 30 s fails with a null message
                    APIClient.instance.instanceRetrofit(BaseApi::class.java).getCode("13900000000")
                        .timeout(30, TimeUnit.SECONDS).blockingSubscribe(response)
                }
            } finally {
                if (before == null) System.clearProperty("girlin.server") else System.setProperty("girlin.server", before)
            }
        }
        // Each port must produce exactly one callback, and each one a failure with a message.
        assertEquals(2, results.size)
        assertTrue(results.toString(), results.all { it.startsWith("failure:") && it != "failure:null" })
    }
}
