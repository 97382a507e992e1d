/*
 * Sends each request on, by default with a Connection: close header. Any Exception thrown while
 * doing so is logged as an error with method, URL, request body and message. The interceptor then
 * returns the response that toResponse builds with code 400, so callers get a Response instead of
 * an exception.
 */
package com.dorvonix.network.interceptor

import com.dorvonix.extension.bodyToString
import com.dorvonix.extension.toResponse
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

class ErrorResponseInterceptor(private val closeConnection: Boolean = true) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            if (closeConnection) {
                // The header goes on a rebuilt copy, so chain.request() in the catch block still
                // returns the request without it.
                chain.proceed(chain.request().newBuilder().addHeader("Connection", "close").build())
            } else {
                chain.proceed(chain.request())
            }
        } catch (e: Exception) {

            val request = chain.request()
            val uri = request.url()
            var logMessage = "NetworkCallError ${request.method()} $uri"
            request.body()?.let {
                logMessage += " \n request body : ${it.bodyToString(uri.toString())}"
            }
            e.message?.let {
                logMessage += " message : $it"
            }
            Logger.getInstance().log(
                "NetworkError",
                logMessage,
                LogLevel.ERROR
            )
            e.toResponse(code = 400)
        }
    }
}
