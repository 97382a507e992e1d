/*
 * Awaits a deferred Retrofit response and maps it to an XLedResource for the callback. Code 1000
 * in a non-null body means success, while another code or a missing body means errorWithCode. An
 * exception during await or body extraction is logged and reported as a fixed error.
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
suspend fun fw0Update(
    deferred: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferred.await()
        val body = RetrofitUtils.getBody(response)
        // Both conditions must hold: a body with code 1001 fails the second check and reaches
        // errorWithCode(1001), just as a null body reaches errorWithCode(null).
        if (body != null && body.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/fw/0/update message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xled/v1/fw/0/update"))
    }
}
