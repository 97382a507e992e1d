/*
 * Waits for the deferred POST to the timer endpoint and turns the response into an XLedResource
 * delivered through onResult. Exceptions while awaiting end the function early with a logged
 * generic error. The body is then read with getBody, and its code picks success or a coded error.
 * Exceptions during that step are logged and reported the same way.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitTimerResult(
    onResult: (XLedResource<BaseResponse>) -> Unit,
) {
    // The try expression either produces the response or reports the error and returns, so the
    // code below always has a completed response.
    val response = try {
        await()
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST xled/v1/timer message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST xled/v1/timer"))
        return
    }

    try {
        val body = response.getBody()

        // code 1000 means success
        if (body?.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // A code other than 1000, or a missing body that leaves the code null, is forwarded as
            // a coded error.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST xled/v1/timer message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST xled/v1/timer"))
    }
}
