/*
 * Runs a subclass-defined request, logging any throwable and retrying it once before reporting an
 * error resource.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import java.io.IOException

abstract class NetworkAction<T>(val callback: (XLedResource<T>) -> Unit) {

    // Retries once on failure; the final error goes to the constructor callback.
    fun performRequest(retry: Boolean = true, listener: (XLedResource<T>) -> Unit = this.callback) {
        // Catching Throwable means errors as well as the declared IOException trigger logging and
        // the retry.
        try {
            onPerformRequest(listener)
        } catch (e: Throwable) {
            Logger.getInstance().log(
                "NetworkError",
                "Error with stacktrace ${e.stackTrace.toJson()}",
                LogLevel.ERROR
            )
            if (retry) {
                // Passing false stops the recursion, so onPerformRequest runs at most twice per
                // call.
                performRequest(false, listener)
            } else {
                this.callback(XLedResource.error("Error with stacktrace ${e.stackTrace.toJson()}"))
            }
        }
    }

    /**
     * Implementations report results through the given listener and leave thrown failures to
     * performRequest.
     */
    @Throws(IOException::class)
    abstract fun onPerformRequest(callback: (XLedResource<T>) -> Unit)
}
