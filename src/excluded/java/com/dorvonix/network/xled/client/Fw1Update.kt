/*
 * Waits for a deferred Retrofit response and reports the outcome through the callback. Success
 * needs a non-null body with code 1000, and every other body becomes errorWithCode. Exceptions
 * thrown by the await or by RetrofitUtils.getBody are logged at ERROR level and delivered as a
 * fixed error message.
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
suspend fun fw1Update(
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
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/fw/1/update message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            LogLevel.ERROR
        )
        // The error passed here carries only the fixed text, so the exception message and stack
        // trace survive only in the log entry above.
        callback(XLedResource.error("NetworkCallError /xled/v1/fw/1/update"))
    }
}
