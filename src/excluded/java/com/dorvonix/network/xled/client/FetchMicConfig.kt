/*
 * Awaits the microphone config request, typed as MicFiltersResponse, and delivers it to the
 * callback as success when its code is 1000 or as an error otherwise.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.MicFiltersResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun fetchMicConfig(
    remoteCall: Deferred<Response<MicFiltersResponse>>,
    callback: (XLedResource<MicFiltersResponse>) -> Unit,
) {
    try {
        RetrofitUtils.getBody(remoteCall.await())?.let {
            if (it.code != 1000) {
                callback(XLedResource.errorWithCode(it.code))
            } else {
                callback(XLedResource.success(it))
            }
        } ?: callback(XLedResource.errorWithCode(null))
    } catch (exception: Exception) {
        // Exceptions from await or getBody land here; the endpoint path is logged and also handed
        // to callers as the error message.
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/mic/config " +
                    "message : ${exception.message} " +
                    "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/mic/config"))
    }
}
