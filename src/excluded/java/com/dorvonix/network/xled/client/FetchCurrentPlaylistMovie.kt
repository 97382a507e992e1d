/*
 * Follows the same await-and-map flow for the current playlist movie response: it awaits the
 * deferred call, checks the body's code against 1000 and delivers success or error to the
 * callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetCurrentMovieResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun fetchCurrentPlaylistMovie(
    remoteCall: Deferred<Response<GetCurrentMovieResponse>>,
    callback: (XLedResource<GetCurrentMovieResponse>) -> Unit,
) {
    // CancellationException is an Exception, so cancelling the coroutine during await is also
    // caught here and turned into an error callback.
    try {
        // When getBody yields null, the elvis branch calls errorWithCode(null), so callers see an
        // error with no numeric code.
        RetrofitUtils.getBody(remoteCall.await())?.let {
            if (it.code != 1000) {
                callback(XLedResource.errorWithCode(it.code))
            } else {
                callback(XLedResource.success(it))
            }
        } ?: callback(XLedResource.errorWithCode(null))
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/music/drivers " +
                    "message : ${exception.message} " +
                    "with stacktrace ${MappingUtils.toJson(exception.stackTrace)}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers"))
    }
}
