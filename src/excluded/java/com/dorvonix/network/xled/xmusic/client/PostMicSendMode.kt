/*
 * Awaits a started sendmode request and hands the callback an XLedResource. The result is success
 * for a body with code 1000, an error carrying the returned code otherwise, or a generic error
 * when the call throws.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.SendModeResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits the microphone send mode route call and reports its result
 */
internal suspend fun postMicSendMode(
    deferred: Deferred<Response<SendModeResponse>>,
    callback: (XLedResource<SendModeResponse>) -> Unit
) {
    try {
        val sendModeResponse: SendModeResponse? = deferred.await().let { RetrofitUtils.getBody(it) }
        if (sendModeResponse?.code == 1000) {
            callback.invoke(XLedResource.success(sendModeResponse))
        } else {
            // Any other code, or null when the body is missing, is passed through so the caller
            // receives it.
            callback.invoke(XLedResource.errorWithCode(sendModeResponse?.code))
        }
    } catch (e: java.lang.Exception) {
        // The route text in the log matches the error message sent to the callback.
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xmusic/v1/sendmode message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        callback.invoke(XLedResource.error("NetworkCallError POST /xmusic/v1/sendmode"))
    }
}
