/*
 * Awaits the firmware version request and reports it through the callback as an XLedResource,
 * using the same success-on-code-1000 rule as the other fetch helpers here.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun fetchFirmwareVersion(
    remoteCall: Deferred<Response<GetFirmwareVersionResponse>>,
    callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit,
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
        // The log entry holds the exception message and the stack trace serialized by
        // MappingUtils.toJson at ERROR level, while the callback gets only the fixed path text.
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/fw/version " +
                    "message : ${exception.message} " +
                    "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xled/v1/fw/version"))
    }
}
