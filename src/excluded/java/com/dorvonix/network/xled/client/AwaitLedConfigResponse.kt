/*
 * Reports the outcome of a deferred Retrofit call to onResult, wrapped in XLedResource. Because
 * the function is inline and onResult is crossinline, the lambda is inlined into the caller but
 * cannot return from the enclosing function.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend inline fun Deferred<Response<BaseResponse>>.awaitLedConfigResponse(crossinline onResult: (XLedResource<BaseResponse>) -> Unit) {
    try {
        val response = this.await()
        val body = RetrofitUtils.getBody(response)
        if (body != null && body.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // Exceptions from await() or from reading the body land here, and the stack trace is
        // serialized to JSON for the log.
        Logger.getInstance().log("NetworkError", "NetworkCallError /xled/v1/led/config message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        onResult(XLedResource.error("NetworkCallError /xled/v1/led/config"))
    }
}
