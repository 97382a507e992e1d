/*
 * Awaits a deferred Retrofit response and hands the outcome to the callback as an XLedResource
 * instead of returning it. A non-null body whose code is 1000 counts as success, and anything else
 * is an error. Exceptions thrown while awaiting or reading the body are logged at ERROR level and
 * turned into a plain error message.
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
suspend fun allocMovie(
    deferred: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferred.await()
        val body = RetrofitUtils.getBody(response)
        // Only code 1000 is success: a body with code 1103 yields errorWithCode(1103), and a
        // missing body yields errorWithCode(null).
        if (body != null && body.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/music/drivers/current "
                    + "message : " + e.message + " with stacktrace " + MappingUtils.toJson(e.stackTrace),
            LogLevel.ERROR
        )
        callback(
            XLedResource.error(
                "NetworkCallError POST /xled/v1/music/drivers/current"
            )
        )
    }
}
