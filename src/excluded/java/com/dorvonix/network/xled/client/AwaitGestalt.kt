package com.dorvonix.network.xled.client

import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GestaltResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Unlike the other await helpers, a success here carries the body after ProductManager filtering,
 * not the body as received, so the callback never sees the unfiltered response.
 */
suspend fun Deferred<Response<GestaltResponse>>.awaitGestalt(callback: (response: XLedResource<GestaltResponse>) -> Unit) {
    // A missing body or any code other than 1000 yields errorWithCode, with null when there is no
    // body; thrown Exceptions become a plain error resource.
    try {
        // Await the deferred object (suspend until it completes)
        val response = this.await()

        // Extract the body from the response
        val body = RetrofitUtils.getBodyNullable(response) as? GestaltResponse

        // Check if the response code indicates success (1000)
        if (body != null && body.code == 1000) {
            // Filter the body based on product information
            val filteredBody = ProductManager.instance.doFilter(DorvonixApplication.instance.baseContext, body)

            // Return the filtered body wrapped in an XLedResource.success
            callback(XLedResource.success(filteredBody))
        } else {
            // If there was an error with the response code, return an error resource with the actual code
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // Log the exception for debugging purposes
        Logger.instance.log(
            "NetworkError",
            "NetworkCallError /xled/v1/gestalt message : ${e.message} with stacktrace ${
                MappingUtils.toJson(
                    e.stackTrace
                )
            }",
            LogLevel.ERROR
        )

        // Return an error resource naming the failed call
        callback(XLedResource.error("NetworkCallError /xled/v1/gestalt"))
    }
}
