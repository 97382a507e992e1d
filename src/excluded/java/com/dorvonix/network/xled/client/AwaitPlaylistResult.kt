/*
 * Resolves a deferred POST to the current music driver endpoint and hands an XLedResource to
 * onResult. The steps run in two stages. The first awaits the response, and if that throws it logs
 * and returns a generic error. The second reads the body with getBody and checks its code, and any
 * exception there is logged and reported the same way.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitPlaylistResult(
    onResult: (XLedResource<BaseResponse>) -> Unit,
) {
    // If awaiting throws, the failure is reported here and the body stage below is skipped.
    val response = try {
        await()
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/music/drivers/current message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/drivers/current"))
        return
    }

    try {
        val body = response.getBody()

        // code 1000 means success
        if (body?.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // For example, a body whose code is 1001, or a body that is null, ends up here as a
            // coded error instead of a success.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/music/drivers/current message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/drivers/current"))
    }
}
