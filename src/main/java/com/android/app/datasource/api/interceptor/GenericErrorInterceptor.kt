/*
 * Passes each request through and, when the call throws, picks between a synthetic response and a
 * rethrow by the kind of failure. A connection failure, or a throwable that is not an Exception,
 * becomes a response built from a DorvonixException that carries the URL. Any other Exception is
 * logged with its method, URL, body and stack trace, then rethrown.
 */
package com.android.app.datasource.api.interceptor

import com.squareup.moshi.Moshi
import com.dorvonix.ext.bodyToString
import com.dorvonix.ext.toOkHttpResponse

import java.net.ConnectException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

class GenericErrorInterceptor @Inject constructor(private val moshi: Moshi) : Interceptor {
    private class DorvonixException(
        override val message: String?, override val cause: Throwable? = null
    ) : Throwable(message, cause)

    companion object {
        private const val TAG = "GenericErrorInterceptor"
    }

    /**
     * This is always true, so the first check in the catch block matches only a ConnectException.
     */
    private val handleUnknownHost: Boolean = true

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response
        // This stays empty if chain.request() itself throws, so the synthetic message would read
        // just "url=".
        var url = ""
        var request: Request? = null
        return try {
            request = chain.request()
            url = request.url.toString()
            response = chain.proceed(request)
            response
        } catch (e: Throwable) {
            if (!handleUnknownHost || e is ConnectException) {
                DorvonixException("url=$url", e).toOkHttpResponse(url = url)
            } else {
                if (e is Exception) {
                    // Logging must never hide the original exception
                    try {
                        val method = request?.method
                        val route = request?.url
                        // Reads the body as text for the log; if this throws, the inner catch
                        // handles it, not the outer one.
                        val body = request?.body?.bodyToString(url)
                        val stackTrace = e.stackTraceToString()
                        val logErrorMsg =
                            "Error while executing request $method $route with body $body // exception -> $stackTrace"
                        Timber.tag(TAG).e(logErrorMsg)
                    } catch (logError: Throwable) {
                        logError.printStackTrace()
                    }
                    throw e
                } else {
                    DorvonixException("url=$url", e).toOkHttpResponse(url = url)
                }
            }
        }
    }
}
