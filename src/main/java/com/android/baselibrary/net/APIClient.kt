/*
 * Creates Retrofit service proxies over a newly built OkHttp client. One shared instance holds the
 * base URL, which setBaseUrl changes for every later instanceRetrofit call and returns the
 * instance for chaining. Requests pass through body logging, then the error interceptor, then a
 * network interceptor that adds JSON and platform headers.
 */
package com.android.baselibrary.net

import com.android.baselibrary.utils.logMsg
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class APIClient {
    private object Holder {
        val INSTANCE = APIClient()
    }

    companion object {
        val instance: APIClient = Holder.INSTANCE
        /**
         * Named get on the JVM because getInstance would clash with the getter generated for the
         * instance property.
         */
        @JvmName("get") fun getInstance() = instance
    }

    private var baseUrl: String = "https://api.clothing-shop.example/api/cloth/"

    /**
     * Retrofit rejects a base URL without a trailing slash, so the value passed here must end in
     * one.
     */
    fun setBaseUrl(baseurl: String): APIClient {
        baseUrl = baseurl
        return this
    }

    /**
     * Each call builds a fresh OkHttpClient and Retrofit, so services from separate calls share no
     * client.
     */
    fun <T> instanceRetrofit(apiInterfase: Class<T>): T {
        val client: OkHttpClient = initOKHttp()
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("girlin.server")?.let { baseUrl.replaceFirst(Regex("^\\w+://[^/]+"), it) } ?: baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(apiInterfase)
    }


    private fun initOKHttp(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val client: OkHttpClient = OkHttpClient().newBuilder()
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10000L, TimeUnit.MILLISECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(errorInterceptor())
            .addNetworkInterceptor(baseInterceptor())
            .build()

        return client
    }


    /**
     * Logs a label for nine listed error codes and returns every response unchanged; a timeout is
     * logged and rethrown so the subscriber's onError receives it.
     */
    private fun errorInterceptor(): Interceptor{
        return Interceptor { chain ->
            val request = chain.request()
            var response: Response? = null
            try {
                response = chain.proceed(request)
                when (response.code()) {
                    400 -> logMsg("BadRequest", "HTTP_LOG")
                    401 -> logMsg("Unauthorized", "HTTP_LOG")
                    403 -> logMsg("Forbidden", "HTTP_LOG")
                    404 -> logMsg("NotFound", "HTTP_LOG")
                    405 -> logMsg("MethodNotAllowed", "HTTP_LOG")
                    409 -> logMsg("Conflict", "HTTP_LOG")
                    500 -> logMsg("InternalServerError", "HTTP_LOG")
                    502 -> logMsg("BadGateway", "HTTP_LOG")
                    503 -> logMsg("ServiceUnavailable", "HTTP_LOG")
                }
            } catch (e: SocketTimeoutException) {
                logMsg("网络超时", "HTTP_LOG")
                throw e
            } catch (e: Exception) {
                // other failures reach the caller as they are
                throw e
            }
            // Every catch rethrows, so reaching here means proceed returned a response.
            response!!
        }
    }

    private fun baseInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // addHeader appends, so headers already on the request are kept; the method and body
            // are carried over unchanged.
            chain.proceed(
                request.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .addHeader("platform", "android")
                    .method(request.method(), request.body()).build()
            )
        }
    }

}
