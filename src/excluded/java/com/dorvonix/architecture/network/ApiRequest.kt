/*
 * Runs a Retrofit call that subclasses define in doAsync and reports how it went. execute runs the
 * call on a new IO coroutine scope and does not wait for it. It passes an ApiResource to the
 * optional callback, turning thrown exceptions into network or decoding errors and status codes of
 * 400 or more into logged error results. executeAsync is the suspending form: it returns the raw
 * Response, or null when doAsync throws, and reports thrown exceptions through a separate ApiError
 * callback.
 */
package com.dorvonix.architecture.network

import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.network.xled.client.ApiError
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

abstract class ApiRequest<K> {

    fun execute(c: ((ApiResource<K>) -> Unit)? = null) {
        // A new scope is created for each call and not kept, so nothing here can cancel the work
        // once it has started.
        CoroutineScope(Dispatchers.IO).let { coroutineScope ->
            val response = coroutineScope.async(Dispatchers.IO) {
                // When doAsync throws, the callback runs here and the block yields Unit, so the
                // Response check below fails and the callback is not invoked a second time.
                try {
                    doAsync()
                } catch (e: Throwable) {
                    when (e) {
                        is UnknownHostException -> {
                            // An UnknownHostException becomes a network error carrying the
                            // exception's cause, or the exception itself when the cause is null.
                            c?.invoke(
                                ApiResource.error(
                                    ApiError.networkError(
                                        e.cause ?: e
                                    )
                                )
                            )
                        }

                        else -> {
                            // Every other throwable, including a coroutine cancellation, is
                            // reported as a decoding error.
                            c?.invoke(ApiResource.error(ApiError.decodingError()))
                        }
                    }
                }
            }
            coroutineScope.launch(Dispatchers.IO) {
                val responseWithResult = response.await()
                if (responseWithResult is Response<*>) {
                    val body = RetrofitUtils.getBodyNullable(responseWithResult)
                    // A non-null body with a callback present counts as success whatever the
                    // status code is.
                    if (body != null && c != null) {
                            c?.invoke(ApiResource.success(body as K))
                    } else {
                        val code = responseWithResult.code()
                        when {
                            // For example, a 204 with an empty body lands here and yields a
                            // success whose data is null.
                            code < 400 -> c?.invoke(ApiResource.success(body as K))
                            else -> {
                                // Only status 400 and above reach this branch; the method, URL and
                                // request body are logged, then the error result carries the
                                // status as its code.
                                val request = responseWithResult.raw().request()
                                val url = request.url()
                                Logger.getInstance().log(
                                    ApiRequest::class.java.simpleName,
                                    "Error while executing request ${request.method()} $url with body ${if (request.body() != null) RetrofitUtils.bodyToString(request.body()!!, url.toString()) else null}" +
                                        " error code ${responseWithResult.code()}",
                                    LogLevel.ERROR
                                )
                                c?.invoke(ApiResource.error(ApiError.withErrorCode(code), code))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Execute request asynchronously
     * @param errorCallback callback that will notify about errors
     * @return unwrapped [Response], null if there was error
     */
    suspend fun executeAsync(
        errorCallback: ((ApiError) -> Unit)? = null
    ): Response<K>? {
        // Stays null when doAsync throws, which is how callers of executeAsync tell that it
        // failed.
        var unwrappedResponse: Response<K>? = null
        try {
            unwrappedResponse = doAsync()
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // reported through errorCallback.
            when (e) {
                is CancellationException -> throw e

                is UnknownHostException -> {
                    errorCallback?.invoke(
                        ApiError.networkError(
                            e.cause ?: e
                        )
                    )
                }

                else -> {
                    errorCallback?.invoke(ApiError.decodingError())
                            }
            }
        }
        return unwrappedResponse
    }

    /**
     * Subclasses perform the actual suspending Retrofit call here; the execute methods above
     * handle any exception it throws.
     */
    abstract suspend fun doAsync(): Response<K>
}
