/*
 * Sends a microphone configuration to the device and reports the outcome through a callback.
 * postMicConfig passes body to asyncServices on the calling thread. It then waits for the reply in
 * a new coroutine on Dispatchers.IO, so the callback runs later on an IO thread. awaitMicConfig
 * maps the reply to an XLedResource by the code in its body.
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
 * Calls POST /xled/v1/mic/config and reports the result to [callback].
 */
internal fun XledClientV1.postMicConfig(body: MicConfigRequest, callback: (XLedResource<BaseResponse>) -> Unit) {
    val deferredResponse = asyncServices.setMicConfig(body)
    CoroutineScope(Dispatchers.IO).launch {
        awaitMicConfig(deferredResponse, callback)
    }
}

private suspend fun awaitMicConfig(
    deferredResponse: Deferred<Response<BaseResponse>>,
    callback: (XLedResource<BaseResponse>) -> Unit
) {
    try {
        // Any exception thrown while waiting skips the code checks and goes to the catch block.
        val response = deferredResponse.await()

        // 1000 is the success code returned by the device
        when (val body = response.getBody()) {
            null -> callback(XLedResource.errorWithCode(null))
            else -> when (body.code == 1000) {
                true -> callback(XLedResource.success(body))
                false -> callback(XLedResource.errorWithCode(body.code))
            }
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/mic/config message : ${exception.message} " +
                "with stacktrace ${exception.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        // The exception detail goes only to the log, and the callback gets a fixed message naming
        // the endpoint.
        callback(XLedResource.error("NetworkCallError POST /xled/v1/mic/config"))
    }
}
