/*
 * Suspends until a pending Retrofit call returning a summary finishes, then reports the outcome to
 * the callback as an XLedResource, logging any exception first.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.SummaryResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<SummaryResponse>>.getSummaryResult(
    callback: (XLedResource<SummaryResponse?>) -> Unit
) {
    try {
        val body = this.await().getBody()
        // Success needs a non-null body whose code is 1000; otherwise errorWithCode receives the
        // body's code, or null when no body came back.
        if (body != null && body.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // Any Exception from awaiting or reading the body lands here and becomes a plain error.
        Logger.instance.log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/mic/config message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/mic/config"))
    }
}
