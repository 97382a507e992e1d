/*
 * Lets a request choose its own connect, read and write timeouts through headers. Each
 * CONNECT_TIMEOUT, READ_TIMEOUT or WRITE_TIMEOUT header on the request replaces the chain's
 * current value in milliseconds, and a missing one keeps it.
 */
package com.brilalia.com.presentation.api

import com.brilalia.com.presentation.api.DeviceApi.Companion.CONNECT_TIMEOUT
import com.brilalia.com.presentation.api.DeviceApi.Companion.READ_TIMEOUT
import com.brilalia.com.presentation.api.DeviceApi.Companion.WRITE_TIMEOUT

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var connectTimeout = chain.connectTimeoutMillis()
        var readTimeout = chain.readTimeoutMillis()
        var writeTimeout = chain.writeTimeoutMillis()

        val connectNew = request.header(CONNECT_TIMEOUT)
        val readNew = request.header(READ_TIMEOUT)
        val writeNew = request.header(WRITE_TIMEOUT)

        // toInt throws NumberFormatException on a non-numeric value. For a DeviceApi upload, read
        // and write become 150000 ms (150 s) while connect keeps the chain value.
        if (connectNew != null) connectTimeout = connectNew.toInt()
        if (readNew != null) readTimeout = readNew.toInt()
        if (writeNew != null) writeTimeout = writeNew.toInt()

        val chainNew = chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)

        // The original request is forwarded, so the timeout headers are still sent with it.
        return chainNew.proceed(request)
    }
}
