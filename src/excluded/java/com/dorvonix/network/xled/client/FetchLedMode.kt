/*
 * Awaits the LED mode request and maps it to an XLedResource for the callback. It tests code ==
 * 1000 first rather than != 1000, which gives the same outcomes as its siblings.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetLedModeResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun fetchLedMode(
    remoteCall: Deferred<Response<GetLedModeResponse>>,
    callback: (XLedResource<GetLedModeResponse>) -> Unit,
) {
    try {
        // The callback returns Unit, so the result of let is never null and the elvis branch runs
        // only for a null body.
        RetrofitUtils.getBody(remoteCall.await())?.let {
            if (it.code == 1000) {
                callback(XLedResource.success(it))
            } else {
                callback(XLedResource.errorWithCode(it.code))
            }
        } ?: callback(XLedResource.errorWithCode(null))
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/led/mode " +
                    "message : ${exception.message} " +
                    "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/led/mode"))
    }
}
