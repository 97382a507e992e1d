/*
 * Runs each call and, depending on handleUnknownHost, either turns a failure into an error
 * response or logs and rethrows it. Only the request's method, URL and body plus the stack trace
 * are logged, and only on the rethrow path.
 */
package com.dorvonix.network.interceptor

import com.dorvonix.extension.bodyToString
import com.dorvonix.extension.toJson
import com.dorvonix.extension.toResponse
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import java.net.ConnectException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that turns a failed call into an error response.
 * With handleUnknownHost set, exceptions other than ConnectException are logged and rethrown instead.
 */
class GenericErrorInterceptor(private val handleUnknownHost: Boolean = false) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // url and request start empty and null so the catch block still works if chain.request()
        // itself throws; the response then carries an empty url.
        var url = ""
        var request: Request? = null
        return try {
            request = chain.request()
            url = request.url().toString()
            chain.proceed(request)
        } catch (t: Throwable) {
            // With the default false every Throwable becomes a response. With true, a
            // ConnectException still does, other Exceptions are rethrown, and non-Exception
            // throwables such as Errors fall through to the wrapping branch.
            if (!handleUnknownHost ||
                t is ConnectException
            ) {
                Exception(t).toResponse(url = url)
            } else {
                if (t is Exception) {
                    // runCatching stops a failure while reading the body or logging from replacing
                    // t, which is thrown right after.
                    runCatching {
                        var bodyRequestToLog: String? = null
                        request?.body()?.let {
                            bodyRequestToLog = it.bodyToString()
                        }
                        Logger.getInstance().log(
                            "ApiRequest",
                            "Error while executing request ${request?.method()} ${request?.url()} with body ${bodyRequestToLog} // exception -> ${t.stackTrace.toJson()}",
                            LogLevel.ERROR
                        )
                    }
                    throw t
                } else {
                    Exception(t).toResponse(url = url)
                }
            }
        }
    }
}
