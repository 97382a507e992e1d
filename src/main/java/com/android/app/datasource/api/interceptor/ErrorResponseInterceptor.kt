/*
 * Intercepts requests, optionally adds Connection: close to each one, and turns any exception
 * thrown further down the chain into a logged, synthetic 400 response. Callers therefore receive a
 * response instead of an exception.
 */
package com.android.app.datasource.api.interceptor

import com.dorvonix.ext.bodyToString
import com.dorvonix.ext.toOkHttpResponse

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class ErrorResponseInterceptor(
    private val closeConnection: Boolean = true
) : Interceptor {
    companion object {
        private const val TAG = "ErrorResponseInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            if (closeConnection) {
                // This local builder shadows the constructor flag; it copies the request and adds
                // the extra header.
                val closeConnection = chain.request().newBuilder().addHeader("Connection", "close")
                chain.proceed(closeConnection.build())
            } else {
                chain.proceed(chain.request())
            }
        } catch (e: Exception) {
            // Example: a failed GET logs "NetworkCallError GET" followed by the full URL, then the
            // request body and the exception message when each exists.
            var errorString = "NetworkCallError " + chain.request().method + " " + chain.request().url
            chain.request().body?.also {
                val reqRequest = it.bodyToString(chain.request().url.toString())
                errorString = "$errorString \n request body : $reqRequest"
            }
            e.message?.also {
                errorString = "$errorString \n response error : $it"
            }
            Timber.tag(TAG).e(e, errorString)
            e.toOkHttpResponse(code = 400)
        }
    }
}
