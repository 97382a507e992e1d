/*
 * Turns an already started mic_enabled request into an XLedResource for the callback. It unwraps
 * the awaited response to its body and judges that body by its code.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.MicEnabledResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Awaits the microphone enabled route call and reports its result
 */
internal suspend fun postMicEnabled(
    deferred: Deferred<Response<MicEnabledResponse>>,
    callback: (XLedResource<MicEnabledResponse>) -> Unit
) {
    try {
        val micResponse: MicEnabledResponse? = deferred.await().let { RetrofitUtils.getBody(it) }
        // Only code 1000 counts as success. A null body makes this comparison false, so
        // errorWithCode receives null.
        if (micResponse?.code == 1000) {
            callback.invoke(XLedResource.success(micResponse))
        } else {
            callback.invoke(XLedResource.errorWithCode(micResponse?.code))
        }
    } catch (e: java.lang.Exception) {
        // Exceptions from await or from unwrapping the body are logged with the stack trace
        // serialised as JSON, and then a generic error is reported.
        Logger.getInstance().log("NetworkError", "NetworkCallError POST /xmusic/v1/music/mic_enabled message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}", LogLevel.ERROR)
        callback.invoke(XLedResource.error("NetworkCallError POST /xmusic/v1/music/mic_enabled"))
    }
}
