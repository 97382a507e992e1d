/*
 * Wraps a Retrofit call, which subclasses supply through doAsync, and turns its outcome into an
 * ApiResource. execute runs the call on a new IO coroutine scope and reports through an optional
 * callback. executeAsync suspends, returns the resource, and reports thrown failures through a
 * separate error callback. Both map an UnknownHostException to a network error and any other
 * thrown failure to a decoding error.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.entity.ApiError
import com.android.app.entity.ApiResource
import com.dorvonix.ext.getBodyNullable
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber

abstract class ApiRequest<K> {

    companion object {
        private const val TAG = "ApiRequest"
    }

    fun execute(callback: ((ApiResource<K>) -> Unit)? = null) {

        val scope = CoroutineScope(Dispatchers.IO)

        // A thrown failure is reported here and then swallowed, so the await below gets no
        // Response and reports nothing; each call reaches the callback at most once.
        val job = scope.async {
            try {
                doAsync()
            } catch (throwable: Throwable) {
                Timber.tag(TAG).e(throwable)
                if (throwable is UnknownHostException) {
                    callback?.invoke(ApiResource.error(ApiError.networkError(throwable.cause ?: throwable)))
                } else {
                    callback?.invoke(ApiResource.error(ApiError.decodingError()))
                }
            }
        }

        scope.launch(Dispatchers.IO) {
            val response = job.await()
            // If doAsync returns null, no callback is invoked at all.
            if (response is Response<*>) {
                @Suppress("UNCHECKED_CAST")
                val body = response.getBodyNullable() as K?
                if (body != null && callback != null) {
                    callback.invoke(ApiResource.success(body))
                } else if (response.code() < 400) {
                    callback?.invoke(
                        ApiResource.success(body)
                    )
                } else {
                    Timber.tag(TAG).e("Error while executing request ${response.raw().request.method} ${response.raw().request.url} error code ${response.code()}")

                    val error = ApiError.withErrorCode(response.code())
                    callback?.invoke(ApiResource.error(error, response.code()))
                }
            }
        }
    }

    suspend fun executeAsync(errorCallback: ((ApiError) -> Unit)? = null): ApiResource<K>? {
        return try {
            // A null response throws here, and the failure is reported as a decoding error.
            val response = doAsync()!!
            // Non-2xx replies return an error resource carrying the HTTP code; errorCallback only
            // receives thrown failures, and for those the method returns null.
            if (response.isSuccessful) {
                ApiResource.success(response.body())
            } else {
                ApiResource.error(ApiError.genericError(Throwable(response.message())), response.code())
            }
        } catch (throwable: Throwable) {
            // Rethrown so that coroutine cancellation still propagates instead of being reported
            // as an error.
            if (throwable is CancellationException) throw throwable
            if (throwable is UnknownHostException) {
                errorCallback?.invoke(ApiError.networkError(throwable.cause ?: throwable))
            } else {
                errorCallback?.invoke(ApiError.decodingError())
            }
            null
        }
    }

    /**
     * Subclasses perform the request here; it may throw, and both callers handle that case.
     */
    abstract suspend fun doAsync(): Response<K>?
}
