/*
 * Completes the fw/1/update call and reports it to callback, with only body code 1000 counted as
 * success; a missing body or any other code yields errorWithCode.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred

internal suspend fun fw1Update(
        deferred: Deferred<retrofit2.Response<BaseResponse>>,
        callback: (XLedResource<BaseResponse>) -> Unit,
) {
    try {
        val response = deferred.await()
        val body = response.getBody()
        if (body != null && body.code == 1000) {
            callback.invoke(XLedResource.success(body))
        } else {
            callback.invoke(XLedResource.errorWithCode(body?.code))
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
                "NetworkError",
                "NetworkCallError /xmusic/v1/fw/1/update message : ${exception.message} with stacktrace ${exception.stackTrace.toJson()}",
                LogLevel.ERROR,
        )
        callback.invoke(XLedResource.error("NetworkCallError /xmusic/v1/fw/1/update"))
    }
}
