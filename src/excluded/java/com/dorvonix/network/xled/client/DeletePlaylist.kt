/*
 * Converts an awaited Retrofit response into a success or error XLedResource for the callback,
 * judged only by whether the body is non-null with code 1000. Any exception thrown in the try
 * block is logged with its stack trace and reported as a fixed error message.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits [deferred] and reports success (code 1000) or an error to [callback].
 */
suspend fun deletePlaylist(
    deferred: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferred.await()
        val body = RetrofitUtils.getBody(response)
        if (body != null && body.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // The stack trace is serialized to JSON and joined with the exception message into one
        // ERROR log entry before the callback hears of the failure.
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/music/drivers message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers"))
    }
}
