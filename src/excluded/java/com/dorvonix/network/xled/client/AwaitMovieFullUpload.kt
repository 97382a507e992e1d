/*
 * Awaits a deferred full movie upload and hands the result to the callback instead of returning
 * it. Only a parsed body with code 1000 becomes success, every other response becomes an error
 * carrying that body's code, and thrown exceptions are logged before an error naming the endpoint
 * is sent.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.MovieFullResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<MovieFullResponse>>.awaitMovieFullUpload(
    callback: (response: XLedResource<MovieFullResponse>) -> Unit
) {
    try {
        this.await().let { response ->
            val body = RetrofitUtils.getBody(response)
            if (body != null && body.code == 1000) {
                callback.invoke(XLedResource.success(body))
            } else {
                callback.invoke(XLedResource.errorWithCode(body?.code))
            }
        }
    } catch (e: Exception) {
        // The stack trace is serialized to JSON so the whole trace fits into a single log message.
        Logger.getInstance().log(
            category = "NetworkError",
            message = "NetworkCallError /xled/v1/led/movie/full " +
                    "message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            level = LogLevel.ERROR
        )
        callback.invoke(XLedResource.error("NetworkCallError /xled/v1/led/movie/full"))
    }
}
