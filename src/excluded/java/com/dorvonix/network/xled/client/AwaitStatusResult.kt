/*
 * Awaits the deferred status call and reports an XLedResource through onResult. Unlike the other
 * handlers, it reads the body with getBodyNullable instead of getBody. Exceptions from awaiting or
 * from reading the body are logged at ERROR with their stack trace and reported as one generic
 * status error. A readable body is a success only when its code is 1000.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBodyNullable
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitStatusResult(
    onResult: (XLedResource<BaseResponse>) -> Unit,
) {
    // Awaiting happens in its own try block, so a failed request returns early before any body is
    // read.
    val response = try {
        await()
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/status message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError /xled/v1/status"))
        return
    }

    try {
        val body = response.getBodyNullable()

        // code 1000 means success
        if (body?.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // When the body is null, the code comparison fails and errorWithCode receives null.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/status message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError /xled/v1/status"))
    }
}
