/*
 * Awaits a brightness request and hands the result to the callback: success when the body's code
 * is 1000, an error carrying that code otherwise, and, after logging, a fixed error message when
 * awaiting or reading the response throws.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BrightnessResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend fun Deferred<Response<BrightnessResponse>>.awaitGetBrightness(callback: (response: XLedResource<BrightnessResponse>) -> Unit) {
    try {
        val response = this.await()

        // A body of another type becomes null here, so it takes the error branch with a null code.
        val body = RetrofitUtils.getBody(response) as? BrightnessResponse

        if (body?.code == 1000) {
            callback(XLedResource.success(body))
        } else {
            callback(XLedResource.errorWithCode(body?.code))
        }
    } catch (e: Exception) {
        // The stack trace is serialized to JSON so the whole trace fits in one log entry.
        Logger.instance.log(
            "NetworkError",
            "NetworkCallError GET /xled/v1/led/out/brightness message : ${e.message} with stacktrace ${
                MappingUtils.toJson(
                    e.stackTrace
                )
            }",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError GET /xled/v1/led/out/brightness"))
    }
}
