/*
 * Awaits a deferred Retrofit call and reports its result through the callback. A body that exists
 * and carries code 1000 is success, and any other body goes to errorWithCode with that body's
 * code. When awaiting or unwrapping throws, the failure is logged and a generic error is sent.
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
suspend fun deleteMovies(
    deferred: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferred.await()
        val body = RetrofitUtils.getBody(response)
        if (body != null && body.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            // The safe call passes null when the response had no body, so the caller gets an error
            // carrying no code.
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/music/drivers message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers"))
    }
}
