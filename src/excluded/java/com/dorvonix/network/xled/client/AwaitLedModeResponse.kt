/*
 * Suspends on a deferred Retrofit call and sorts the result for onResult: a body whose code is
 * 1000 yields XLedResource.success with that body, while a null body or any other code yields
 * errorWithCode.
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
 * Awaits for call response and invokes [onResult] with operation status.
 * */
suspend inline fun Deferred<Response<BaseResponse>>.awaitLedModeResponse(crossinline onResult: (XLedResource<BaseResponse>) -> Unit) {
    try {
        val response = this.await()
        val body = RetrofitUtils.getBody(response)
        if (body != null && body.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // If await() throws, for example because the request failed, the message and the
        // JSON-encoded stack trace are logged before onResult receives a fixed error string.
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xled/v1/led/mode message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        onResult(XLedResource.error("NetworkCallError POST /xled/v1/led/mode"))
    }
}
