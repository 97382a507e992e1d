/*
 * Logs each HTTP call through a LogProxy. It writes the method and URL before the call goes on
 * down the chain, then the status, method, URL and elapsed time once the response arrives, or an
 * error line when the chain throws. The two flags switch each side on or off independently. build
 * is the only way to create one, and it always wires the proxy to android.util.Log.
 */
package com.dorvonix.lognetwork.loggins

import android.util.Log
import com.dorvonix.lognetwork.loggins.interceptor.log.LogProxy
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes one line per request and one per response to the Android log, each under its own tag.
 * Bodies are not read, so the call's streams are left untouched.
 */
class AndroidLoggingInterceptor private constructor(
    private val logRequest: Boolean,
    private val logResponse: Boolean,
    private val requestTag: String,
    private val responseTag: String,
    private val logger: LogProxy,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (logRequest) {
            logger.d(requestTag, "--> ${request.method} ${request.url}")
        }

        // Timing starts after the request line is written, so tookMs covers only the rest of the
        // chain and the network.
        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            if (logResponse) {
                logger.e(responseTag, "<-- HTTP FAILED: ${request.method} ${request.url} $e")
            }
            // The same exception is rethrown, so logging never changes how the caller sees the
            // failure.
            throw e
        }

        if (logResponse) {
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
            val line = "<-- ${response.code} ${request.method} ${request.url} (${tookMs}ms)"
            // isSuccessful means a 2xx code, so for example a 304 or a 404 is logged as a warning.
            if (response.isSuccessful) logger.i(responseTag, line) else logger.w(responseTag, line)
        }
        return response
    }

    private object AndroidLogProxy : LogProxy {
        override fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            Log.w(tag, msg)
        }
    }

    companion object {
        @JvmStatic
        fun build(
            logRequest: Boolean,
            logResponse: Boolean,
            requestTag: String,
            responseTag: String,
        ): AndroidLoggingInterceptor =
            AndroidLoggingInterceptor(logRequest, logResponse, requestTag, responseTag, AndroidLogProxy)
    }
}
