/*
 * Awaits a deferred Retrofit call to the LED movie config endpoint and reports the outcome to
 * onResult as an XLedResource. Failures while awaiting and failures while reading the body are
 * both logged at ERROR and turned into the same generic error. A readable body becomes either a
 * success or an error carrying its code.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<BaseResponse>>.awaitMovieConfigResult(
    onResult: (XLedResource<BaseResponse>) -> Unit,
) {
    // Awaiting is kept apart from body handling, so a failed request returns early and getBody
    // only ever sees a completed response.
    val response = try {
        await()
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/led/movie/config message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError /xled/v1/led/movie/config"))
        return
    }

    try {
        val body = response.getBody()

        // code 1000 means success
        if (body?.code == 1000) {
            onResult(XLedResource.success(body))
        } else {
            // A null body leaves the code null, so errorWithCode(null) is reported. Any other
            // value, such as 1001, is passed on unchanged.
            onResult(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/led/movie/config message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR,
        )
        onResult(XLedResource.error("NetworkCallError /xled/v1/led/movie/config"))
    }
}
