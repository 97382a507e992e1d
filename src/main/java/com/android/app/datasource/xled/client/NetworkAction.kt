/*
 * Base for a request step whose subclass does the work in onPerformRequest, while performRequest
 * guards that call and retries once after any thrown error.
 */
package com.android.app.datasource.xled.client

import com.dorvonix.network.xled.client.XLedResource
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

abstract class NetworkAction<T>(
    private val moshi: Moshi,
    val callback: (XLedResource<T>) -> Unit
) {
    companion object {
        private const val TAG = "NetworkAction"
    }

    fun performRequest(retry: Boolean = true, listener : (XLedResource<T>) -> Unit) {
        try {
            onPerformRequest(listener)
        } catch (error: Throwable) {
            Timber.tag(TAG).e("Error with stacktrace ${error.stackTraceToString()}")
            when(retry) {
                // The second attempt runs with retry false, so a repeat failure reports an error
                // with the stack trace to the constructor callback, not to listener.
                true -> performRequest(false, listener)
                else -> callback(XLedResource.error("Error with stacktrace ${error.stackTraceToString()}"))
            }
        }
    }

    @Throws(IOException::class)
    abstract fun onPerformRequest(callback : (XLedResource<T>) -> Unit)
}
