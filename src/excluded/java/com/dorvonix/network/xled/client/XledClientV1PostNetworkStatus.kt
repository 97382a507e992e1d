/*
 * Requests network status from the device and hands the outcome to a callback. postNetworkStatus
 * gets the pending call from asyncServices on the calling thread and returns. A new coroutine on
 * Dispatchers.IO then awaits that call in awaitNetworkStatus. The callback therefore runs on an IO
 * thread, so callers that need another thread must switch inside the callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.NetworkStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Calls POST /xled/v1/network/status and reports the result to [callback].
 */
internal fun XledClientV1.postNetworkStatus(callback: (XLedResource<NetworkStatusResponse>) -> Unit) {
    val deferredResponse = asyncServices.networkStatus()
    CoroutineScope(Dispatchers.IO).launch {
        awaitNetworkStatus(deferredResponse, callback)
    }
}

private suspend fun awaitNetworkStatus(
    deferredResponse: Deferred<Response<NetworkStatusResponse>>,
    callback: (XLedResource<NetworkStatusResponse>) -> Unit
) {
    try {
        val response = deferredResponse.await()

        // 1000 is the success code returned by the device
        when (val body = response.getBody()) {
            // A missing body is reported as an error with a null code, not as an exception.
            null -> callback(XLedResource.errorWithCode(null))
            else -> when (body.code == 1000) {
                // Only the exact code 1000 counts as success, and the whole body is passed to
                // success.
                true -> callback(XLedResource.success(body))
                false -> callback(XLedResource.errorWithCode(body.code))
            }
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError POST /xled/v1/network/status message : ${exception.message} " +
                "with stacktrace ${exception.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        callback(XLedResource.error("NetworkCallError POST /xled/v1/network/status"))
    }
}
