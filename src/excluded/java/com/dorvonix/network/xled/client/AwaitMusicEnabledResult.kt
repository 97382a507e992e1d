/*
 * Waits for the deferred POST to the music enabled endpoint and maps the result into an
 * XLedResource for onResult. An exception from await is logged and reported as a generic error,
 * then the function returns. Otherwise the body decides the outcome: code 1000 is a success, and
 * anything else is an error carrying that code.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitMusicEnabledResult(
    onResult: (XLedResource<BaseResponse>) -> Unit,
) {
    // The early return after the error callback stops execution from falling through to read a
    // body that never arrived.
    val response = try {
        await()
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/music/enabled message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/enabled"))
        return
    }

    try {
        val body = response.getBody()

        // code 1000 means success
        if (body?.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // This path also covers a missing body, where body?.code is null and the error carries
            // no code.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/music/enabled message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/enabled"))
    }
}
