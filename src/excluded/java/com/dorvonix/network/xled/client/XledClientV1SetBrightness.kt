/*
 * Sends a brightness setting to the device and reports the outcome through a callback.
 * setBrightness passes the BrightnessRequest to asyncServices on the calling thread. A new
 * coroutine on Dispatchers.IO then waits for the reply in awaitSetBrightness, so the caller does
 * not wait and the callback runs on an IO thread.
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
 * Calls POST /xled/v1/led/out/brightness and reports the result to [callback].
 */
internal fun XledClientV1.setBrightness(body: BrightnessRequest, callback: (XLedResource<BaseResponse>) -> Unit) {
    val deferredResponse = asyncServices.brightness(body)
    CoroutineScope(Dispatchers.IO).launch {
        awaitSetBrightness(deferredResponse, callback)
    }
}

private suspend fun awaitSetBrightness(
    deferredResponse: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        val response = deferredResponse.await()

        // 1000 is the success code returned by the device
        when (val body = response.getBody()) {
            // A null body and a code other than 1000 both use errorWithCode, and only the null
            // code tells them apart.
            null -> callback(XLedResource.errorWithCode(null))
            else -> when (body.code == 1000) {
                true -> callback(XLedResource.success(body))
                false -> callback(XLedResource.errorWithCode(body.code))
            }
        }
    } catch (exception: Exception) {
        // The exception message and the stack trace serialised by toJson are logged under the
        // NetworkError tag before the callback gets a generic error.
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/led/out/brightness message : ${exception.message} " +
                "with stacktrace ${exception.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError POST /xled/v1/led/out/brightness"))
    }
}
