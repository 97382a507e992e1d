package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetAllMoviesResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Success only when the body's code is 1000. A missing body gives errorWithCode(null), and any
 * thrown Exception is logged and reported as an error resource.
 */
suspend fun Deferred<Response<GetAllMoviesResponse>>.awaitGetAllStoredMovies(callback: (response: XLedResource<GetAllMoviesResponse>) -> Unit) {
    // Nothing is returned or rethrown, so callers must act inside callback.
    try {
        // Await the deferred object (suspend until it completes)
        val response = this.await()

        // Extract the body from the response and cast it to GetAllMoviesResponse
        val body = RetrofitUtils.getBody(response) as? GetAllMoviesResponse

        // Check if the response code indicates success (1000)
        if (body?.code == 1000) {
            // If successful, return the body wrapped in an XLedResource.success
            callback(XLedResource.success(body))
        } else {
            // If there was an error with the response code, return an error resource
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // Log the exception for debugging purposes
        Logger.instance.log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/music/drivers message : ${e.message} with stacktrace ${
                MappingUtils.toJson(
                    e.stackTrace
                )
            }",
            LogLevel.ERROR
        )

        // Return an error resource naming the failed call
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers"))
    }
}
