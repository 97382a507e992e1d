/*
 * Awaits a pending Retrofit request for the current music driver and turns its outcome into an
 * XLedResource passed to the callback. A body with code 1000 becomes success, any other code or a
 * null body becomes errorWithCode, and a thrown exception is logged and reported as error.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun fetchCurrentMusicDriver(
    remoteCall: Deferred<Response<GetCurrentMusicDriverResponse>>,
    callback: (XLedResource<GetCurrentMusicDriverResponse>) -> Unit,
) {
    try {
        RetrofitUtils.getBody(remoteCall.await())?.let {
            // Code 1000 is the only value treated as success; for example, a body with code 1001
            // produces errorWithCode(1001).
            if (it.code != 1000) {
                callback(XLedResource.errorWithCode(it.code))
            } else {
                callback(XLedResource.success(it))
            }
        } ?: callback(XLedResource.errorWithCode(null))
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/music/drivers/current " +
                    "message : ${exception.message} " +
                    "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers/current"))
    }
}
