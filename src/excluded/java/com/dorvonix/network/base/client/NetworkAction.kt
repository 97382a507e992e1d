/*
 * Base for a request that reports its outcome through a Response callback: subclasses issue the
 * call in onPerformRequest, and performRequest wraps it with error logging and one retry.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.toJson
import com.dorvonix.extension.toResponse
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger

import retrofit2.Response

abstract class NetworkAction<T : Any>(val callback: (Response<T>) -> Unit) {

    abstract fun onPerformRequest(url: String? = null, callback: (Response<T>) -> Unit)

    fun performRequest(retry: Boolean = true, url: String? = null, listener: (Response<T>) -> Unit = callback) {
        try {
            onPerformRequest(url, listener)
        } catch (e: Throwable) {
            Logger.instance.log("NetworkError", "Error with stacktrace ${e.stackTrace.toJson()}", LogLevel.ERROR)
            // On the first throw the call is repeated once with retry off; if that throws too, the
            // error is turned into a Response by toResponse and handed to the constructor's
            // callback.
            if (retry) performRequest(listener = listener, retry = false, url = url) else callback(e.toResponse())
        }
    }

}
