/*
 * Fetches the microphone send mode by awaiting a deferred Retrofit response and passing the result
 * to the callback. A body with code 1000 counts as success, and anything else counts as an error.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend fun getMicSendMode(
    request: Deferred<Response<SendModeResponse>>,
    callback: (XLedResource<SendModeResponse>) -> Unit
) {
    try {
        val response = request.await()
        val body = response.getBody()
        // Code 1000 is the device's success code
        if (body == null || body.code != 1000) {
            // A missing body yields a null code, while a device rejection keeps its own code so
            // the caller can tell the two apart.
            callback(XLedResource.errorWithCode(body?.code))
        } else {
            callback(XLedResource.success(body))
        }
    } catch (e: Exception) {
        // The caller sees only the endpoint-named message. The exception details exist solely in
        // the ERROR log entry.
        Logger.getInstance().log("NetworkError", "NetworkCallError GET /xmusic/v1/sendmode message : ${e.message} with stacktrace ${e.stackTrace.toJson()}", LogLevel.ERROR)
        callback(XLedResource.error("NetworkCallError GET /xmusic/v1/sendmode"))
    }
}
