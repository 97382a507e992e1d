/*
 * Converts a finished deferred Retrofit call into an XLedResource for onResult, using the body's
 * code field to choose between success and error. Exceptions while awaiting or reading the body
 * are logged at ERROR level and reported as a generic error.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend inline fun Deferred<Response<BaseResponse>>.awaitLedDriverParamsResponse(crossinline onResult: (XLedResource<BaseResponse>) -> Unit) {
    try {
        val response = this.await()
        val body = RetrofitUtils.getBody(response)
        if (body != null && body.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // Covers both a missing body and a code other than 1000, and the code, possibly null,
            // is passed on unchanged.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log("NetworkError", "NetworkCallError xled/v1/led/driver_params message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        onResult(XLedResource.error("NetworkCallError xled/v1/led/driver_params"))
    }
}
