/*
 * Awaits a deferred layout upload call and reports the outcome through the callback instead of
 * returning it. A body whose code is 1000 becomes success, any other body or a missing one becomes
 * a coded error, and an exception is logged and turned into an error that names the endpoint path.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitLayoutUpload(
    callback: (response: XLedResource<BaseResponse>) -> Unit
) {
    try {
        this.await().let { response ->
            val body = RetrofitUtils.getBody(response)
            if (body != null && body.code == 1000) {
                callback.invoke(XLedResource.success(body))
            } else {
                // When getBody yields no body, errorWithCode gets a null code.
                callback.invoke(XLedResource.errorWithCode(body?.code))
            }
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            category = "NetworkError",
            message = "NetworkCallError /xled/v1/led/layout/full " +
                    "message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            level = LogLevel.ERROR
        )
        callback.invoke(XLedResource.error("NetworkCallError /xled/v1/led/layout/full"))
    }
}
