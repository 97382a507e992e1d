/*
 * Sends an RtFrameRequest to the device's led/rt/frame endpoint and reports the outcome through a
 * callback. rtFrame passes body to asyncServices on the calling thread, and a new coroutine on
 * Dispatchers.IO then awaits the reply in awaitRtFrame. Each call launches its own coroutine, so
 * frames sent in a row are awaited independently, and nothing here orders their callbacks.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Calls /xled/v1/led/rt/frame and reports the result to [callback].
 */
internal fun XledClientV1.rtFrame(body: RtFrameRequest, callback: (XLedResource<BaseResponse>) -> Unit) {
    val deferredResponse = asyncServices.rtFrame(body)
    CoroutineScope(Dispatchers.IO).launch {
        awaitRtFrame(deferredResponse, callback)
    }
}

private suspend fun awaitRtFrame(
    deferredResponse: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferredResponse.await()

        // 1000 is the success code returned by the device
        when (val body = response.getBody()) {
            null -> callback(XLedResource.errorWithCode(null))
            else -> when (body.code == 1000) {
                // Code 1000 gives success(body). Any other code, for example 1001, gives
                // errorWithCode(1001).
                true -> callback(XLedResource.success(body))
                false -> callback(XLedResource.errorWithCode(body.code))
            }
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /xled/v1/led/rt/frame message : ${exception.message} " +
                "with stacktrace ${exception.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError /xled/v1/led/rt/frame"))
    }
}
