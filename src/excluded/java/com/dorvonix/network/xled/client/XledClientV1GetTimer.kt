/*
 * Suspends until a pending Retrofit call for the timer endpoint finishes, then reports the outcome
 * to the callback as an XLedResource, logging any exception first.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetTimerResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<GetTimerResponse>>.getTimerResult(
    callback: (XLedResource<GetTimerResponse?>) -> Unit
) {
    try {
        val response = this.await().getBody()
        // No code field is checked here: any non-null body counts as success, and a missing body
        // gives the fixed "Body is null" error.
        if (response != null) {
            callback(XLedResource.success(response))
        } else {
            callback(XLedResource.error("Body is null"))
        }
    } catch (e: Exception) {
        // The stack trace is serialized to JSON for the log, while the callback gets only a fixed
        // message.
        Logger.instance.log(
            "NetworkError",
            "NetworkCallError GET xled/v1/timer message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET xled/v1/timer"))
    }
}
