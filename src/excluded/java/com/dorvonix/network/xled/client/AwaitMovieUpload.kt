/*
 * Awaits a deferred movie upload and passes the result to the callback instead of returning it. A
 * parsed body with code 1000 is reported as success, and other bodies or a missing body become an
 * error with that code. An exception is logged, then reported as an error that names the
 * movie/full path.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.MovieFullResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<MovieFullResponse>>.awaitMovieUpload(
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
        Logger.getInstance().log(
            category = "NetworkError",
            message = "NetworkCallError /xled/v1/led/movie/full " +
                    "message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            level = LogLevel.ERROR
        )
        // This error carries only the path text, with no response code, because no response was
        // obtained.
        callback.invoke(XLedResource.error("NetworkCallError /xled/v1/led/movie/full"))
    }
}
