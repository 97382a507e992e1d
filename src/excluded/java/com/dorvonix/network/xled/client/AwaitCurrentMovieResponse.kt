/*
 * Suspends until the deferred Retrofit call finishes and turns its outcome into an XLedResource
 * passed to onResult. A body with code 1000 becomes success, any other code becomes errorWithCode,
 * and a thrown exception is logged before a plain error message is reported.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend inline fun Deferred<Response<BaseResponse>>.awaitCurrentMovieResponse(crossinline onResult: (XLedResource<BaseResponse>) -> Unit) {
    try {
        val response = this.await()
        val data = RetrofitUtils.getBody(response)
        if (data != null && data.code == 1000) {
            onResult(XLedResource.success(data))
        } else {
            // With no body, data?.code is null, so errorWithCode receives null.
            onResult(XLedResource.errorWithCode(data?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xled/v1/music/drivers/current message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/music/drivers/current"))
    }
}
