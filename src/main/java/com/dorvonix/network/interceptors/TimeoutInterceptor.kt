/*
 * Lets a single request override the client's connect, read and write timeouts through headers
 * named by the constants below. When a header is absent, the chain's current value is kept.
 */
package com.dorvonix.network.interceptors

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor @Inject constructor() : Interceptor {

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        const val READ_TIMEOUT = "READ_TIMEOUT"
        const val WRITE_TIMEOUT = "WRITE_TIMEOUT"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val connectTimeout = chain.connectTimeoutMillis()
        val readTimeout = chain.readTimeoutMillis()
        val writeTimeout = chain.writeTimeoutMillis()

        // Header values are milliseconds written as decimal text, so "5000" gives five seconds; a
        // non-numeric value makes toInt throw. The headers stay on the request passed onward.
        val connectNew = originalRequest.header(CONNECT_TIMEOUT)?.toInt() ?: connectTimeout
        val readNew = originalRequest.header(READ_TIMEOUT)?.toInt() ?: readTimeout
        val writeNew = originalRequest.header(WRITE_TIMEOUT)?.toInt() ?: writeTimeout

        return chain.withConnectTimeout(connectNew, TimeUnit.MILLISECONDS)
            .withReadTimeout(readNew, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeNew, TimeUnit.MILLISECONDS)
            .proceed(originalRequest)
    }
}
