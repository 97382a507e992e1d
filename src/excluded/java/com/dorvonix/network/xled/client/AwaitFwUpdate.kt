package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Reports the outcome only through callback, never by return value or thrown Exception: success
 * only when the body's code is 1000; any other code, or no body, gives errorWithCode.
 */
suspend fun Deferred<Response<BaseResponse>>.awaitFwUpdate(callback: (response: XLedResource<BaseResponse>) -> Unit) {
    // Any Exception from awaiting or reading the body is logged with its stack trace and turned
    // into an error resource.
    try {
        // Await the deferred object (suspend until it completes)
        val response = this.await()

        // Extract the body from the response and cast it to BaseResponse
        val body = RetrofitUtils.getBody(response) as? BaseResponse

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
            "NetworkCallError /xled/v1/fw/update message : ${e.message} with stacktrace ${
                MappingUtils.toJson(
                    e.stackTrace
                )
            }",
            LogLevel.ERROR
        )

        // Return an error resource naming the failed call
        callback(XLedResource.error("NetworkCallError /xled/v1/fw/update"))
    }
}
