package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GetCurrentDriverSetResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Reports the current driver set only through callback: code 1000 yields success with the body as
 * received.
 */
suspend fun Deferred<Response<GetCurrentDriverSetResponse>>.awaitGetCurrentDriverSet(callback: (response: XLedResource<GetCurrentDriverSetResponse>) -> Unit) {
    // Non-1000 codes pass to errorWithCode unchanged, and a missing body passes null. Any
    // Exception, including one from await, is logged and becomes an error naming the endpoint, so
    // callers never see the exception.
    try {
        // Await the deferred object (suspend until it completes)
        val response = this.await()

        // Extract the body from the response and cast it to GetCurrentDriverSetResponse
        val body = RetrofitUtils.getBody(response) as? GetCurrentDriverSetResponse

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
            "NetworkCallError GET /xled/v1/music/drivers/sets/current message : ${e.message} with stacktrace ${
                MappingUtils.toJson(
                    e.stackTrace
                )
            }",
            LogLevel.ERROR
        )

        // Return an error resource naming the failed call
        callback(XLedResource.error("NetworkCallError GET /xled/v1/music/drivers/sets/current"))
    }
}
